/*
 * Carries the query parameters for a question request. The manager fills it with the user id, the
 * session id, the house type (as source), the house id, the question, the message id, a random
 * UUID (as wordId) and the push id.
 */
package com.brarinor.znzf.utils.cutehand;

public class CuteHandParams {

    public String usersId;
    public String sessionId;
    public String source;
    public String houseInfoId;
    public String content;
    public String msgId;
    public String wordId;
    public String userPushToken;


    public CuteHandParams() {

    }

    public CuteHandParams(String usersId, String sessionId, String source, String houseInfoId,
                          String content, String msgId, String wordId, String userPushToken) {
        this.usersId = usersId;
        this.sessionId = sessionId;
        this.source = source;
        this.houseInfoId = houseInfoId;
        this.content = content;
        this.msgId = msgId;
        this.wordId = wordId;
        this.userPushToken = userPushToken;
    }
}
