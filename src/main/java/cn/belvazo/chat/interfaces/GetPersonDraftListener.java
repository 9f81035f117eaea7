package cn.belvazo.chat.interfaces;

/**
 * 群组草稿callback
 */
public interface GetPersonDraftListener {
    /**
     * 获取草稿
     * @param draft  草稿
     */
    void onDraftResult(String draft);
}
