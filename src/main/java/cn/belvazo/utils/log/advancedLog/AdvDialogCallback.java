package cn.belvazo.utils.log.advancedLog;

/**
 * Result of the log filter dialog (AdvDialogUtils), handed on as onResult.
 */
public abstract class AdvDialogCallback implements AdvDialogUtils.ParamCallback {

    public abstract void onResult(AdvLogSearchOtherParam param);

    @Override
    public void onParamResult(AdvLogSearchOtherParam param) {
        onResult(param);
    }
}
