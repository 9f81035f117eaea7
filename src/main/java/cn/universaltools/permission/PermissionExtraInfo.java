package cn.universaltools.permission;

import java.util.Map;

/**
 * Explanation texts for a request, as supplied by a PermissionExtraInfoTools: the business
 * source of the request and, per permission, a short description and a longer content text.
 */
public class PermissionExtraInfo {

    private String sourceType;
    private Map<String, String> permissionDescribe;
    private Map<String, String> permissionContent;

    public PermissionExtraInfo(String sourceType, Map<String, String> permissionDescribe, Map<String, String> permissionContent) {
        this.sourceType = sourceType;
        this.permissionDescribe = permissionDescribe;
        this.permissionContent = permissionContent;
    }

    public String getSourceType() {
        return sourceType;
    }

    public Map<String, String> getPermissionDescribe() {
        return permissionDescribe;
    }

    public Map<String, String> getPermissionContent() {
        return permissionContent;
    }

    public String getDescribe(PermissionEnum permissionEnum) {
        return find(permissionDescribe, permissionEnum);
    }

    public String getContent(PermissionEnum permissionEnum) {
        return find(permissionContent, permissionEnum);
    }

    /**
     * Looks the text up under the group name (e.g. CAMERA), then under each Android permission.
     */
    private static String find(Map<String, String> map, PermissionEnum permissionEnum) {
        if (map == null || permissionEnum == null) {
            return null;
        }
        String value = map.get(permissionEnum.name());
        if (isEmpty(value)) {
            for (String permission : permissionEnum.getPermissions()) {
                value = map.get(permission);
                if (!isEmpty(value)) {
                    break;
                }
            }
        }
        return isEmpty(value) ? null : value;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
