/*
 * Holds a response's result, session id, message and a Data with content and question items, each
 * an id and message.
 */
package com.brarinor.znzf.utils.cutehand;

import java.util.List;

public class CutHandResult {

    public Data data;
    public String result;
    public String sessionId;
    public String msg;

    public class Data {
        public String content;

        public List<QuestionItem> contentList;
    }

    public class QuestionItem {
        public String msgId;
        public String message;
    }
}
