/*
 * Extends ICallBack with error-code constants, chainable config methods and a readable error
 * value.
 */
package cn.belvazo.chat.utils.http.interfaces;

public interface IExceptionCallback extends ICallBack {
    int ERROR_NORMAL = 0;
    int ERROR_JSON = -1;
    int ERROR_HTTP = -2;
    int ERROR_SERVER = -3;

    /**
     * Interface fields are implicitly static and final, so this single ErrorBean is shared by
     * every implementation, and getError reads that shared value.
     */
    ErrorBean error = new ErrorBean(0);

    default int getError() {
        return error.error;
    }

    IExceptionCallback config(IChatParams integrator);

    IExceptionCallback config(String key, Object value);

    class ErrorBean {
        int error;

        public ErrorBean(int error) {
            this.error = error;
        }

        public void setError(int error) {
            this.error = error;
        }
    }
}
