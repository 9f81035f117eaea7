package cn.universaltools.permission;

/**
 * Buttons of the permission explanation / setting dialog.
 */
public interface PermissionDialogCallback {

    void onConfirm();

    void onCancel();
}
