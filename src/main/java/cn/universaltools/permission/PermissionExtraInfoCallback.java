/*
 * Reports whether explanation texts for a request were obtained or failed.
 */
package cn.universaltools.permission;

public interface PermissionExtraInfoCallback {

    void onGetExtraInfoSuccess(PermissionExtraInfo extraInfo);

    void onFail();
}
