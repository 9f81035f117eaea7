package com.brarinor.znzf.utils;

/**
 * Makes an HTML fragment fit a WebView: a viewport, and pictures and tables no wider than the
 * screen.
 */
public class HtmlFormat {

    public static String getNewContent(String htmlText) {
        if (htmlText == null) {
            htmlText = "";
        }
        String body = htmlText
                .replaceAll("(?i)<img([^>]*?)\\s(width|height)\\s*=\\s*\"[^\"]*\"", "<img$1")
                .replaceAll("(?i)<img([^>]*?)\\s(width|height)\\s*=\\s*\"[^\"]*\"", "<img$1");
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}"
                + "table{max-width:100% !important;}body{word-wrap:break-word;}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
