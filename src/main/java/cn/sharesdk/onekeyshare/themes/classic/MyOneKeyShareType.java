/*
 * Item types passed to CustomerLogoClickListener along with each logo tap.
 */
package cn.sharesdk.onekeyshare.themes.classic;

public enum MyOneKeyShareType {

    TYPE_NORMAL,
    TYPE_SALE_HIDE_NEW_HOUSE_INFO
}
