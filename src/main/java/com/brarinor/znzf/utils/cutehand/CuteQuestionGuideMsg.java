/*
 * A guide message with a title and entries, each an optional url, content and msgId. The
 * constructor tags it with the question-guide type.
 */
package com.brarinor.znzf.utils.cutehand;

import com.brarinor.znzf.utils.ChatMsgType;

import java.util.List;

public class CuteQuestionGuideMsg {

    public String specialType;
    public String title;
    public List<Data> guideList;

    public CuteQuestionGuideMsg(){
        specialType = ChatMsgType.CUTE_MSG_QUESTION_GUIDE.getValue();
    }

    public class Data {
        public String url;
        public String content;
        public String msgId;
    }
}
