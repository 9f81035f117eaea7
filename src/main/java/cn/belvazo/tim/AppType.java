package cn.belvazo.tim;

/**
 * Which app the chat module runs in: HFR (sales), AI (hopechina sales) or HFZY (customers).
 */
public enum AppType {
    TYPE_HFR,
    TYPE_AI,
    TYPE_HFZY
}
