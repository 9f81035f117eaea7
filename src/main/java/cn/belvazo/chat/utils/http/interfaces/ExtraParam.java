package cn.belvazo.chat.utils.http.interfaces;

/**
 * Extra facts about one request that go into its log entry; for now the description of the call.
 */
public class ExtraParam {

    private String des;

    public static ExtraParam createExtraParam(String des) {
        ExtraParam extraParam = new ExtraParam();
        extraParam.des = des;
        return extraParam;
    }

    public String getDes() {
        return des;
    }
}
