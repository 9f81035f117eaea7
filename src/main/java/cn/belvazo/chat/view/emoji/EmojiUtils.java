/*
 * Builds, once per process, the catalogue of chat sticker pages and optional Unicode emoji pages,
 * and looks up integer resource ids from a group key plus an item name. getInstance creates the
 * single instance on first use, and its constructor runs initEmojiList. That one pass fills the
 * pages handed out by getEmojiList and also fills the two maps read by the lookup methods. Each
 * item is keyed in the item map by its group type, an underscore and its name, so lookups find
 * only what that pass registered. Whether Unicode pages exist is decided from the SDK page config
 * at that first construction and is not re-read later.
 */
package cn.belvazo.chat.view.emoji;

import cn.belvazo.chat.R;
import cn.belvazo.sdk.ChatPageConfig;
import cn.belvazo.sdk.ChatSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the displayable page list and both lookup tables. They are filled together during
 * construction, and no method of this class writes to them afterwards.
 */
public class EmojiUtils {

    /**
     * Lazily created shared instance; it stays null until the first getInstance call.
     */
    private static EmojiUtils emojiUtils;
    /**
     * Picker pages in display order. The empty list from this initializer is replaced by the one
     * initEmojiList returns.
     */
    private List<EmojiInfo> emojiList = new ArrayList<>();
    /**
     * Maps an item key to its resource id, for example "7_[成交]" to R.drawable.emoji_7_02. Written
     * by initEmojiList and addEmojiItem, and read by both getEmojiResourceId overloads.
     */
    private Map<String, Integer> emojiResourceMap = new HashMap<>();
    /**
     * Maps a group key to that group's icon resource, for example "5" to R.drawable.five_elephant;
     * only getEmojiGroupResourceId reads it. Unlike the item map, initEmojiList never reassigns it
     * and puts into it directly, which works because field initializers run before the constructor
     * body.
     */
    private Map<String, Integer> emojiGroupResourceMap = new HashMap<>();

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private EmojiUtils() {
        // Replaces the field's initial empty list. initEmojiList writes both maps while it runs,
        // so the list and the maps agree once this returns.
        emojiList = initEmojiList();
    }

    /**
     * Returns the shared instance, creating it on the first call. That first call therefore pays
     * for building every page and map entry, and it fixes the Unicode setting for the rest of the
     * process.
     */
    public static EmojiUtils getInstance() {
        if (emojiUtils == null) {
            emojiUtils = new EmojiUtils();
        }
        return emojiUtils;
    }

    /**
     * Builds the page list and fills both maps as a side effect. The returned order is: Unicode
     * pages when enabled, then group 5 pages 1–2, group 6 pages 1–3, group 7 pages 1–2, group 8
     * pages 1–2 and group 9 pages 1–2. Page numbers restart at 1 for every group.
     */
    private List<EmojiInfo> initEmojiList() {
        // Starts from a fresh map, so every item key afterwards comes from this pass alone.
        emojiResourceMap = new HashMap<>();
        List<EmojiInfo> list = new ArrayList<>();
        // Stays false when the SDK has no page config, so no Unicode pages are built in that case.
        boolean showUnicodeEmoji = false;
        //show unicode emoji
        ChatPageConfig chatPageConfig = ChatSDKManager.getInstance().getChatPageConfig();
        if(chatPageConfig != null){
            showUnicodeEmoji = ChatSDKManager.getInstance().getChatPageConfig().showUnicodeEmoji();
        }
        // The first Unicode page is created and added before the loop so that items 0 to 39 have a
        // page to land on. The "unicode_1" icon entry is registered at the same time.
        if (showUnicodeEmoji) {
            EmojiInfo entity = new EmojiInfo();
            entity.isUnicode = true;
            emojiGroupResourceMap.put("unicode_1", UnicodeEmojiUtils.getEmojiListUnicode());
            // "unicode_1" serves as both the icon-map key and the prefix of every Unicode item
            // key.
            entity.type = "unicode_1";
            entity.page = 1;
            entity.emojiItems = new ArrayList<>();
            list.add(entity);
            int pageCount = 1;
            // Each index i yields a name made of the fixed prefix plus i, and the key "unicode_1_"
            // plus that name, mapped to emoList[i]. With a 100-entry array, new pages open after i
            // = 39 and i = 79, giving pages of 40, 40 and 20 items. An empty array still leaves
            // the first page in the list, with no items.
            for (int i = 0; i < UnicodeEmojiUtils.emoList.length; i++) {
                String unicodeName = "表情" + i;
                // entity always refers to the most recently opened page, so the item goes onto
                // whichever page an earlier iteration created.
                entity.emojiItems.add(new EmojiItem(unicodeName, entity.type));
                emojiResourceMap.put(entity.type + "_" + unicodeName, UnicodeEmojiUtils.emoList[i]);
                // Because i % 40 never exceeds 39, the first test matches only 39, which closes a
                // page after its fortieth item. The second test stops a page from opening after
                // the final index. For an 80-entry array this means two full pages and no empty
                // third page.
                if ((i % 40) >= 39 && (i != UnicodeEmojiUtils.emoList.length - 1)) {
                    pageCount++;
                    // The new page goes into the list at once and is filled on later iterations
                    // through the reassigned entity variable.
                    entity = new EmojiInfo();
                    entity.type = "unicode_1";
                    entity.isUnicode = true;
                    entity.page = pageCount;
                    entity.emojiItems = new ArrayList<>();
                    list.add(entity);
                }
            }
        }

        //emoji info 4 (groups 4, 3, 1 and 2 only register resources, their pages are not added to the list)
        EmojiInfo emojiGroupInfo4 = new EmojiInfo();
        // The group 4 icon is still registered, so getEmojiGroupResourceId answers for any item
        // whose group is "4".
        emojiGroupResourceMap.put("4", R.drawable.four_elephant);
        emojiGroupInfo4.type = "4";
        // One page counter is reused for every block. Each block sets it explicitly, so no value
        // carries over from the previous group.
        int page = 1;
        emojiGroupInfo4.page = page;
        emojiGroupInfo4.emojiItems = new ArrayList<>();
        emojiGroupInfo4.emojiItems.add(new EmojiItem("[成交]", emojiGroupInfo4.type));
        emojiGroupInfo4.emojiItems.add(new EmojiItem("[冲啊]", emojiGroupInfo4.type));
        emojiGroupInfo4.emojiItems.add(new EmojiItem("[我的荣幸]", emojiGroupInfo4.type));
        emojiGroupInfo4.emojiItems.add(new EmojiItem("[荣耀]", emojiGroupInfo4.type));
        emojiGroupInfo4.emojiItems.add(new EmojiItem("[合富锦鲤]", emojiGroupInfo4.type));
        emojiGroupInfo4.emojiItems.add(new EmojiItem("[合富]", emojiGroupInfo4.type));
        emojiGroupInfo4.emojiItems.add(new EmojiItem("[call我]", emojiGroupInfo4.type));
        emojiGroupInfo4.emojiItems.add(new EmojiItem("[价钱可谈]", emojiGroupInfo4.type));
        // getEmojiResourceId rebuilds each key as type + "_" + name. Each name string here must
        // therefore match the EmojiItem name above character for character, or that item's lookup
        // returns -1.
        emojiResourceMap.put(emojiGroupInfo4.type + "_[成交]", R.drawable.emoji_4_01);
        emojiResourceMap.put(emojiGroupInfo4.type + "_[冲啊]", R.drawable.emoji_4_02);
        emojiResourceMap.put(emojiGroupInfo4.type + "_[我的荣幸]", R.drawable.emoji_4_03);
        emojiResourceMap.put(emojiGroupInfo4.type + "_[荣耀]", R.drawable.emoji_4_04);
        emojiResourceMap.put(emojiGroupInfo4.type + "_[合富锦鲤]", R.drawable.emoji_4_05);
        emojiResourceMap.put(emojiGroupInfo4.type + "_[合富]", R.drawable.emoji_4_06);
        emojiResourceMap.put(emojiGroupInfo4.type + "_[call我]", R.drawable.emoji_4_07);
        emojiResourceMap.put(emojiGroupInfo4.type + "_[价钱可谈]", R.drawable.emoji_4_08);

        // Group 4 continues over pages 2 to 4 with 8, 8 and 1 items. Only their map entries
        // outlive this method, so they resolve by key but never appear in the picker.
        EmojiInfo emojiGroupinfo4_2 = new EmojiInfo();
        emojiGroupinfo4_2.type = "4";
        page = 2;
        emojiGroupinfo4_2.page = page;
        emojiGroupinfo4_2.emojiItems = new ArrayList<>();
        emojiGroupinfo4_2.emojiItems.add(new EmojiItem("[看房吗]", emojiGroupinfo4_2.type));
        emojiGroupinfo4_2.emojiItems.add(new EmojiItem("[加油干]", emojiGroupinfo4_2.type));
        emojiGroupinfo4_2.emojiItems.add(new EmojiItem("[努力工作]", emojiGroupinfo4_2.type));
        emojiGroupinfo4_2.emojiItems.add(new EmojiItem("[开单了吗]", emojiGroupinfo4_2.type));
        emojiGroupinfo4_2.emojiItems.add(new EmojiItem("[你最棒]", emojiGroupinfo4_2.type));
        emojiGroupinfo4_2.emojiItems.add(new EmojiItem("[努力奋斗]", emojiGroupinfo4_2.type));
        emojiGroupinfo4_2.emojiItems.add(new EmojiItem("[拼搏]", emojiGroupinfo4_2.type));
        emojiGroupinfo4_2.emojiItems.add(new EmojiItem("[为你喝彩]", emojiGroupinfo4_2.type));
        emojiResourceMap.put(emojiGroupinfo4_2.type + "_[看房吗]", R.drawable.emoji_4_09);
        emojiResourceMap.put(emojiGroupinfo4_2.type + "_[加油干]", R.drawable.emoji_4_10);
        emojiResourceMap.put(emojiGroupinfo4_2.type + "_[努力工作]", R.drawable.emoji_4_11);
        emojiResourceMap.put(emojiGroupinfo4_2.type + "_[开单了吗]", R.drawable.emoji_4_12);
        emojiResourceMap.put(emojiGroupinfo4_2.type + "_[你最棒]", R.drawable.emoji_4_13);
        emojiResourceMap.put(emojiGroupinfo4_2.type + "_[努力奋斗]", R.drawable.emoji_4_14);
        emojiResourceMap.put(emojiGroupinfo4_2.type + "_[拼搏]", R.drawable.emoji_4_15);
        emojiResourceMap.put(emojiGroupinfo4_2.type + "_[为你喝彩]", R.drawable.emoji_4_16);

        EmojiInfo emojiGroupinfo4_3 = new EmojiInfo();
        emojiGroupinfo4_3.type = "4";
        page = 3;
        emojiGroupinfo4_3.page = page;
        emojiGroupinfo4_3.emojiItems = new ArrayList<>();
        emojiGroupinfo4_3.emojiItems.add(new EmojiItem("[全年无休]", emojiGroupinfo4_3.type));
        emojiGroupinfo4_3.emojiItems.add(new EmojiItem("[身在合富]", emojiGroupinfo4_3.type));
        emojiGroupinfo4_3.emojiItems.add(new EmojiItem("[有笋盘]", emojiGroupinfo4_3.type));
        emojiGroupinfo4_3.emojiItems.add(new EmojiItem("[成功]", emojiGroupinfo4_3.type));
        emojiGroupinfo4_3.emojiItems.add(new EmojiItem("[我爱合富]", emojiGroupinfo4_3.type));
        emojiGroupinfo4_3.emojiItems.add(new EmojiItem("[追梦人]", emojiGroupinfo4_3.type));
        emojiGroupinfo4_3.emojiItems.add(new EmojiItem("[谢谢信任]", emojiGroupinfo4_3.type));
        emojiGroupinfo4_3.emojiItems.add(new EmojiItem("[快乐工作]", emojiGroupinfo4_3.type));
        emojiResourceMap.put(emojiGroupinfo4_3.type + "_[全年无休]", R.drawable.emoji_4_17);
        emojiResourceMap.put(emojiGroupinfo4_3.type + "_[身在合富]", R.drawable.emoji_4_18);
        emojiResourceMap.put(emojiGroupinfo4_3.type + "_[有笋盘]", R.drawable.emoji_4_19);
        emojiResourceMap.put(emojiGroupinfo4_3.type + "_[成功]", R.drawable.emoji_4_20);
        emojiResourceMap.put(emojiGroupinfo4_3.type + "_[我爱合富]", R.drawable.emoji_4_21);
        emojiResourceMap.put(emojiGroupinfo4_3.type + "_[追梦人]", R.drawable.emoji_4_22);
        emojiResourceMap.put(emojiGroupinfo4_3.type + "_[谢谢信任]", R.drawable.emoji_4_23);
        emojiResourceMap.put(emojiGroupinfo4_3.type + "_[快乐工作]", R.drawable.emoji_4_24);

        EmojiInfo emojiGroupinfo4_4 = new EmojiInfo();
        emojiGroupinfo4_4.type = "4";
        page = 4;
        emojiGroupinfo4_4.page = page;
        emojiGroupinfo4_4.emojiItems = new ArrayList<>();
        emojiGroupinfo4_4.emojiItems.add(new EmojiItem("[最佳团队]", emojiGroupinfo4_4.type));
        emojiResourceMap.put(emojiGroupinfo4_4.type + "_[最佳团队]", R.drawable.emoji_4_25);

        //emoji info 3
        EmojiInfo emojiGroupInfo = new EmojiInfo();
        // Group 3 follows the same pattern: an icon entry plus 16 keys "3_[...]" mapped to
        // emoji_3_01 through emoji_3_16 across two pages.
        emojiGroupResourceMap.put("3", R.drawable.three_elephant);
        page = 1;
        emojiGroupInfo.type = "3";
        emojiGroupInfo.page = page;
        emojiGroupInfo.emojiItems = new ArrayList<>();
        emojiGroupInfo.emojiItems.add(new EmojiItem("[新年快乐]", emojiGroupInfo.type));
        emojiGroupInfo.emojiItems.add(new EmojiItem("[拜年啦]", emojiGroupInfo.type));
        emojiGroupInfo.emojiItems.add(new EmojiItem("[恭喜发财]", emojiGroupInfo.type));
        emojiGroupInfo.emojiItems.add(new EmojiItem("[好运连连]", emojiGroupInfo.type));
        emojiGroupInfo.emojiItems.add(new EmojiItem("[发大财]", emojiGroupInfo.type));
        emojiGroupInfo.emojiItems.add(new EmojiItem("[万事如意]", emojiGroupInfo.type));
        emojiGroupInfo.emojiItems.add(new EmojiItem("[抢红包啦]", emojiGroupInfo.type));
        emojiGroupInfo.emojiItems.add(new EmojiItem("[坐等红包]", emojiGroupInfo.type));
        emojiResourceMap.put(emojiGroupInfo.type + "_[新年快乐]", R.drawable.emoji_3_01);
        emojiResourceMap.put(emojiGroupInfo.type + "_[拜年啦]", R.drawable.emoji_3_02);
        emojiResourceMap.put(emojiGroupInfo.type + "_[恭喜发财]", R.drawable.emoji_3_03);
        emojiResourceMap.put(emojiGroupInfo.type + "_[好运连连]", R.drawable.emoji_3_04);
        emojiResourceMap.put(emojiGroupInfo.type + "_[发大财]", R.drawable.emoji_3_05);
        emojiResourceMap.put(emojiGroupInfo.type + "_[万事如意]", R.drawable.emoji_3_06);
        emojiResourceMap.put(emojiGroupInfo.type + "_[抢红包啦]", R.drawable.emoji_3_07);
        emojiResourceMap.put(emojiGroupInfo.type + "_[坐等红包]", R.drawable.emoji_3_08);


        EmojiInfo emojiGroupInfo2 = new EmojiInfo();
        emojiGroupInfo2.type = "3";
        page = 2;
        emojiGroupInfo2.page = page;
        emojiGroupInfo2.emojiItems = new ArrayList<>();
        emojiGroupInfo2.emojiItems.add(new EmojiItem("[谢谢老板]", emojiGroupInfo2.type));
        emojiGroupInfo2.emojiItems.add(new EmojiItem("[身体健康]", emojiGroupInfo2.type));
        emojiGroupInfo2.emojiItems.add(new EmojiItem("[人日快乐]", emojiGroupInfo2.type));
        emojiGroupInfo2.emojiItems.add(new EmojiItem("[买房子啦]", emojiGroupInfo2.type));
        emojiGroupInfo2.emojiItems.add(new EmojiItem("[开工大吉]", emojiGroupInfo2.type));
        emojiGroupInfo2.emojiItems.add(new EmojiItem("[元宵快乐]", emojiGroupInfo2.type));
        emojiGroupInfo2.emojiItems.add(new EmojiItem("[除夕快乐]", emojiGroupInfo2.type));
        emojiGroupInfo2.emojiItems.add(new EmojiItem("[你最红]", emojiGroupInfo2.type));
        emojiResourceMap.put(emojiGroupInfo2.type + "_[谢谢老板]", R.drawable.emoji_3_09);
        emojiResourceMap.put(emojiGroupInfo2.type + "_[身体健康]", R.drawable.emoji_3_10);
        emojiResourceMap.put(emojiGroupInfo2.type + "_[人日快乐]", R.drawable.emoji_3_11);
        emojiResourceMap.put(emojiGroupInfo2.type + "_[买房子啦]", R.drawable.emoji_3_12);
        emojiResourceMap.put(emojiGroupInfo2.type + "_[开工大吉]", R.drawable.emoji_3_13);
        emojiResourceMap.put(emojiGroupInfo2.type + "_[元宵快乐]", R.drawable.emoji_3_14);
        emojiResourceMap.put(emojiGroupInfo2.type + "_[除夕快乐]", R.drawable.emoji_3_15);
        emojiResourceMap.put(emojiGroupInfo2.type + "_[你最红]", R.drawable.emoji_3_16);


        EmojiInfo emojiGroupInfo3 = new EmojiInfo();
        //emoji info 1
        emojiGroupInfo3.type = "1";
        // Group 1 registers its icon and 16 keys mapped to emoji_1_01 through emoji_1_16.
        emojiGroupResourceMap.put("1", R.drawable.first_elephant);
        page = 1;
        emojiGroupInfo3.page = page;
        emojiGroupInfo3.emojiItems = new ArrayList<>();
        emojiGroupInfo3.emojiItems.add(new EmojiItem("[爱你]", emojiGroupInfo3.type));
        emojiGroupInfo3.emojiItems.add(new EmojiItem("[吃吃吃]", emojiGroupInfo3.type));
        emojiGroupInfo3.emojiItems.add(new EmojiItem("[还需努力]", emojiGroupInfo3.type));
        emojiGroupInfo3.emojiItems.add(new EmojiItem("[好的]", emojiGroupInfo3.type));
        emojiGroupInfo3.emojiItems.add(new EmojiItem("[合作愉快]", emojiGroupInfo3.type));
        emojiGroupInfo3.emojiItems.add(new EmojiItem("[红包]", emojiGroupInfo3.type));
        // The same name in another group gives a separate key, e.g. "1_[加油]" maps to emoji_1_07
        // while "2_[加油]" maps to emoji_2_13. Sharing names across groups therefore never
        // overwrites an entry.
        emojiGroupInfo3.emojiItems.add(new EmojiItem("[加油]", emojiGroupInfo3.type));
        emojiGroupInfo3.emojiItems.add(new EmojiItem("[惊喜]", emojiGroupInfo3.type));
        emojiResourceMap.put(emojiGroupInfo3.type + "_[爱你]", R.drawable.emoji_1_01);
        emojiResourceMap.put(emojiGroupInfo3.type + "_[吃吃吃]", R.drawable.emoji_1_02);
        emojiResourceMap.put(emojiGroupInfo3.type + "_[还需努力]", R.drawable.emoji_1_03);
        emojiResourceMap.put(emojiGroupInfo3.type + "_[好的]", R.drawable.emoji_1_04);
        emojiResourceMap.put(emojiGroupInfo3.type + "_[合作愉快]", R.drawable.emoji_1_05);
        emojiResourceMap.put(emojiGroupInfo3.type + "_[红包]", R.drawable.emoji_1_06);
        emojiResourceMap.put(emojiGroupInfo3.type + "_[加油]", R.drawable.emoji_1_07);
        emojiResourceMap.put(emojiGroupInfo3.type + "_[惊喜]", R.drawable.emoji_1_08);

        EmojiInfo emojiGroupInfo33 = new EmojiInfo();
        emojiGroupInfo33.type = "1";
        page = 2;
        emojiGroupInfo33.page = page;
        emojiGroupInfo33.emojiItems = new ArrayList<>();
        emojiGroupInfo33.emojiItems.add(new EmojiItem("[你好]", emojiGroupInfo33.type));
        emojiGroupInfo33.emojiItems.add(new EmojiItem("[努力]", emojiGroupInfo33.type));
        emojiGroupInfo33.emojiItems.add(new EmojiItem("[上班]", emojiGroupInfo33.type));
        emojiGroupInfo33.emojiItems.add(new EmojiItem("[生日快乐]", emojiGroupInfo33.type));
        emojiGroupInfo33.emojiItems.add(new EmojiItem("[晚安]", emojiGroupInfo33.type));
        emojiGroupInfo33.emojiItems.add(new EmojiItem("[我负责]", emojiGroupInfo33.type));
        emojiGroupInfo33.emojiItems.add(new EmojiItem("[无语]", emojiGroupInfo33.type));
        emojiGroupInfo33.emojiItems.add(new EmojiItem("[谢谢]", emojiGroupInfo33.type));
        emojiResourceMap.put(emojiGroupInfo33.type + "_[你好]", R.drawable.emoji_1_09);
        emojiResourceMap.put(emojiGroupInfo33.type + "_[努力]", R.drawable.emoji_1_10);
        emojiResourceMap.put(emojiGroupInfo33.type + "_[上班]", R.drawable.emoji_1_11);
        emojiResourceMap.put(emojiGroupInfo33.type + "_[生日快乐]", R.drawable.emoji_1_12);
        emojiResourceMap.put(emojiGroupInfo33.type + "_[晚安]", R.drawable.emoji_1_13);
        emojiResourceMap.put(emojiGroupInfo33.type + "_[我负责]", R.drawable.emoji_1_14);
        emojiResourceMap.put(emojiGroupInfo33.type + "_[无语]", R.drawable.emoji_1_15);
        emojiResourceMap.put(emojiGroupInfo33.type + "_[谢谢]", R.drawable.emoji_1_16);

        //emoji info 2
        EmojiInfo emojiGroupInfo2_1 = new EmojiInfo();
        emojiGroupInfo2_1.type = "2";
        // Group 2 registers its icon and 24 keys over three pages of 8, mapped to emoji_2_01
        // through emoji_2_24.
        emojiGroupResourceMap.put("2", R.drawable.second_elephant);
        page = 1;
        emojiGroupInfo2_1.page = page;
        emojiGroupInfo2_1.emojiItems = new ArrayList<>();
        emojiGroupInfo2_1.emojiItems.add(new EmojiItem("[淡定]", emojiGroupInfo2_1.type));
        emojiGroupInfo2_1.emojiItems.add(new EmojiItem("[多余]", emojiGroupInfo2_1.type));
        emojiGroupInfo2_1.emojiItems.add(new EmojiItem("[发火]", emojiGroupInfo2_1.type));
        emojiGroupInfo2_1.emojiItems.add(new EmojiItem("[发脾气]", emojiGroupInfo2_1.type));
        emojiGroupInfo2_1.emojiItems.add(new EmojiItem("[哈哈]", emojiGroupInfo2_1.type));
        emojiGroupInfo2_1.emojiItems.add(new EmojiItem("[好棒]", emojiGroupInfo2_1.type));
        emojiGroupInfo2_1.emojiItems.add(new EmojiItem("[好惨]", emojiGroupInfo2_1.type));
        emojiGroupInfo2_1.emojiItems.add(new EmojiItem("[好累]", emojiGroupInfo2_1.type));
        emojiResourceMap.put(emojiGroupInfo2_1.type + "_[淡定]", R.drawable.emoji_2_01);
        emojiResourceMap.put(emojiGroupInfo2_1.type + "_[多余]", R.drawable.emoji_2_02);
        emojiResourceMap.put(emojiGroupInfo2_1.type + "_[发火]", R.drawable.emoji_2_03);
        emojiResourceMap.put(emojiGroupInfo2_1.type + "_[发脾气]", R.drawable.emoji_2_04);
        emojiResourceMap.put(emojiGroupInfo2_1.type + "_[哈哈]", R.drawable.emoji_2_05);
        emojiResourceMap.put(emojiGroupInfo2_1.type + "_[好棒]", R.drawable.emoji_2_06);
        emojiResourceMap.put(emojiGroupInfo2_1.type + "_[好惨]", R.drawable.emoji_2_07);
        emojiResourceMap.put(emojiGroupInfo2_1.type + "_[好累]", R.drawable.emoji_2_08);


        EmojiInfo emojiGroupInfo2_2 = new EmojiInfo();
        emojiGroupInfo2_2.type = "2";
        page = 2;
        emojiGroupInfo2_2.page = page;
        emojiGroupInfo2_2.emojiItems = new ArrayList<>();
        emojiGroupInfo2_2.emojiItems.add(new EmojiItem("[好忙]", emojiGroupInfo2_2.type));
        emojiGroupInfo2_2.emojiItems.add(new EmojiItem("[好热]", emojiGroupInfo2_2.type));
        emojiGroupInfo2_2.emojiItems.add(new EmojiItem("[呵呵]", emojiGroupInfo2_2.type));
        emojiGroupInfo2_2.emojiItems.add(new EmojiItem("[回我]", emojiGroupInfo2_2.type));
        emojiGroupInfo2_2.emojiItems.add(new EmojiItem("[加油]", emojiGroupInfo2_2.type));
        emojiGroupInfo2_2.emojiItems.add(new EmojiItem("[减肥]", emojiGroupInfo2_2.type));
        emojiGroupInfo2_2.emojiItems.add(new EmojiItem("[看走眼]", emojiGroupInfo2_2.type));
        emojiGroupInfo2_2.emojiItems.add(new EmojiItem("[没所谓]", emojiGroupInfo2_2.type));
        emojiResourceMap.put(emojiGroupInfo2_2.type + "_[好忙]", R.drawable.emoji_2_09);
        emojiResourceMap.put(emojiGroupInfo2_2.type + "_[好热]", R.drawable.emoji_2_10);
        emojiResourceMap.put(emojiGroupInfo2_2.type + "_[呵呵]", R.drawable.emoji_2_11);
        emojiResourceMap.put(emojiGroupInfo2_2.type + "_[回我]", R.drawable.emoji_2_12);
        emojiResourceMap.put(emojiGroupInfo2_2.type + "_[加油]", R.drawable.emoji_2_13);
        emojiResourceMap.put(emojiGroupInfo2_2.type + "_[减肥]", R.drawable.emoji_2_14);
        emojiResourceMap.put(emojiGroupInfo2_2.type + "_[看走眼]", R.drawable.emoji_2_15);
        emojiResourceMap.put(emojiGroupInfo2_2.type + "_[没所谓]", R.drawable.emoji_2_16);

        EmojiInfo emojiGroupInfo2_3 = new EmojiInfo();
        emojiGroupInfo2_3.type = "2";
        page = 3;
        emojiGroupInfo2_3.page = page;
        emojiGroupInfo2_3.emojiItems = new ArrayList<>();
        emojiGroupInfo2_3.emojiItems.add(new EmojiItem("[你说了算]", emojiGroupInfo2_3.type));
        emojiGroupInfo2_3.emojiItems.add(new EmojiItem("[什么事]", emojiGroupInfo2_3.type));
        emojiGroupInfo2_3.emojiItems.add(new EmojiItem("[算了吧]", emojiGroupInfo2_3.type));
        emojiGroupInfo2_3.emojiItems.add(new EmojiItem("[晚安]", emojiGroupInfo2_3.type));
        emojiGroupInfo2_3.emojiItems.add(new EmojiItem("[为什么]", emojiGroupInfo2_3.type));
        emojiGroupInfo2_3.emojiItems.add(new EmojiItem("[先走了]", emojiGroupInfo2_3.type));
        emojiGroupInfo2_3.emojiItems.add(new EmojiItem("[真的吗]", emojiGroupInfo2_3.type));
        emojiGroupInfo2_3.emojiItems.add(new EmojiItem("[走吧]", emojiGroupInfo2_3.type));
        emojiResourceMap.put(emojiGroupInfo2_3.type + "_[你说了算]", R.drawable.emoji_2_17);
        emojiResourceMap.put(emojiGroupInfo2_3.type + "_[什么事]", R.drawable.emoji_2_18);
        emojiResourceMap.put(emojiGroupInfo2_3.type + "_[算了吧]", R.drawable.emoji_2_19);
        // "2_[晚安]" resolves to emoji_2_20, while "1_[晚安]" from group 1 resolves to emoji_1_13.
        emojiResourceMap.put(emojiGroupInfo2_3.type + "_[晚安]", R.drawable.emoji_2_20);
        emojiResourceMap.put(emojiGroupInfo2_3.type + "_[为什么]", R.drawable.emoji_2_21);
        emojiResourceMap.put(emojiGroupInfo2_3.type + "_[先走了]", R.drawable.emoji_2_22);
        emojiResourceMap.put(emojiGroupInfo2_3.type + "_[真的吗]", R.drawable.emoji_2_23);
        emojiResourceMap.put(emojiGroupInfo2_3.type + "_[走吧]", R.drawable.emoji_2_24);

        // Groups 5 to 9 register their icon and then use addEmojiItem, which writes the item and
        // its key in one call. Every page built for these groups is added to the returned list.
        emojiGroupResourceMap.put("5", R.drawable.five_elephant);

        EmojiInfo emojiGroupInfo5_1 = new EmojiInfo();
        emojiGroupInfo5_1.type = "5";
        page = 1;
        emojiGroupInfo5_1.page = page;
        emojiGroupInfo5_1.emojiItems = new ArrayList<>();
        // type and emojiItems must be set before the first addEmojiItem call. A null item list
        // throws NullPointerException, and a null type would file the item and key under the text
        // "null".
        addEmojiItem(emojiGroupInfo5_1, "[HI象]", R.drawable.emoji_5_01);
        addEmojiItem(emojiGroupInfo5_1, "[包象]", R.drawable.emoji_5_02);
        addEmojiItem(emojiGroupInfo5_1, "[必胜象]", R.drawable.emoji_5_03);
        addEmojiItem(emojiGroupInfo5_1, "[吃饭]", R.drawable.emoji_5_04);
        addEmojiItem(emojiGroupInfo5_1, "[害羞6]", R.drawable.emoji_5_05);
        // This name also exists in group 1; here its key is "5_[合作愉快]" and maps to emoji_5_06.
        addEmojiItem(emojiGroupInfo5_1, "[合作愉快]", R.drawable.emoji_5_06);
        addEmojiItem(emojiGroupInfo5_1, "[红包象]", R.drawable.emoji_5_07);
        addEmojiItem(emojiGroupInfo5_1, "[继续努力象]", R.drawable.emoji_5_08);
        // Picker order follows the order of these list.add calls, so moving one changes where the
        // page appears.
        list.add(emojiGroupInfo5_1);

        EmojiInfo emojiGroupInfo5_2 = new EmojiInfo();
        emojiGroupInfo5_2.type = "5";
        page = 2;
        emojiGroupInfo5_2.page = page;
        emojiGroupInfo5_2.emojiItems = new ArrayList<>();
        addEmojiItem(emojiGroupInfo5_2, "[礼物盒象]", R.drawable.emoji_5_09);
        addEmojiItem(emojiGroupInfo5_2, "[努力中]", R.drawable.emoji_5_10);
        addEmojiItem(emojiGroupInfo5_2, "[生日快乐]", R.drawable.emoji_5_11);
        addEmojiItem(emojiGroupInfo5_2, "[石化]", R.drawable.emoji_5_12);
        addEmojiItem(emojiGroupInfo5_2, "[晚安象]", R.drawable.emoji_5_13);
        addEmojiItem(emojiGroupInfo5_2, "[我要上班]", R.drawable.emoji_5_14);
        addEmojiItem(emojiGroupInfo5_2, "[谢谢]", R.drawable.emoji_5_15);
        addEmojiItem(emojiGroupInfo5_2, "[遵命]", R.drawable.emoji_5_16);
        list.add(emojiGroupInfo5_2);

        emojiGroupResourceMap.put("6", R.drawable.six_elephant);

        EmojiInfo emojiGroupInfo6_1 = new EmojiInfo();
        emojiGroupInfo6_1.type = "6";
        page = 1;
        emojiGroupInfo6_1.page = page;
        emojiGroupInfo6_1.emojiItems = new ArrayList<>();
        addEmojiItem(emojiGroupInfo6_1, "[带你去威]", R.drawable.emoji_6_01);
        addEmojiItem(emojiGroupInfo6_1, "[淡定有钱剩]", R.drawable.emoji_6_02);
        addEmojiItem(emojiGroupInfo6_1, "[点解嘅？]", R.drawable.emoji_6_03);
        addEmojiItem(emojiGroupInfo6_1, "[复我]", R.drawable.emoji_6_04);
        addEmojiItem(emojiGroupInfo6_1, "[攰到趴地]", R.drawable.emoji_6_05);
        addEmojiItem(emojiGroupInfo6_1, "[减肥]", R.drawable.emoji_6_06);
        addEmojiItem(emojiGroupInfo6_1, "[叻到痹]", R.drawable.emoji_6_07);
        addEmojiItem(emojiGroupInfo6_1, "[冇你咁好气]", R.drawable.emoji_6_08);
        list.add(emojiGroupInfo6_1);


        EmojiInfo emojiGroupInfo6_2 = new EmojiInfo();
        emojiGroupInfo6_2.type = "6";
        page = 2;
        emojiGroupInfo6_2.page = page;
        emojiGroupInfo6_2.emojiItems = new ArrayList<>();
        addEmojiItem(emojiGroupInfo6_2, "[咪走宝！]", R.drawable.emoji_6_09);
        addEmojiItem(emojiGroupInfo6_2, "[咩事]", R.drawable.emoji_6_10);
        addEmojiItem(emojiGroupInfo6_2, "[你都几好笑喔]", R.drawable.emoji_6_11);
        addEmojiItem(emojiGroupInfo6_2, "[你係老世你大晒]", R.drawable.emoji_6_12);
        addEmojiItem(emojiGroupInfo6_2, "[热到五成熟]", R.drawable.emoji_6_13);
        addEmojiItem(emojiGroupInfo6_2, "[兴过辣鸡]", R.drawable.emoji_6_14);
        addEmojiItem(emojiGroupInfo6_2, "[阴功猪]", R.drawable.emoji_6_15);
        addEmojiItem(emojiGroupInfo6_2, "[早唞]", R.drawable.emoji_6_16);
        list.add(emojiGroupInfo6_2);


        // Group 6 has 17 items, so its third page holds just one.
        EmojiInfo emojiGroupInfo6_3 = new EmojiInfo();
        emojiGroupInfo6_3.type = "6";
        page = 3;
        emojiGroupInfo6_3.page = page;
        emojiGroupInfo6_3.emojiItems = new ArrayList<>();
        addEmojiItem(emojiGroupInfo6_3, "[真係\u35ce？]", R.drawable.emoji_6_17);
        list.add(emojiGroupInfo6_3);

        emojiGroupResourceMap.put("7", R.drawable.seven_elephant);

        EmojiInfo emojiGroupInfo7_1 = new EmojiInfo();
        emojiGroupInfo7_1.type = "7";
        page = 1;
        emojiGroupInfo7_1.page = page;
        emojiGroupInfo7_1.emojiItems = new ArrayList<>();
        addEmojiItem(emojiGroupInfo7_1, "[we-are-the-best-team]", R.drawable.emoji_7_01);
        // "[成交]" also exists in group 4; here the key is "7_[成交]" and maps to emoji_7_02, separate
        // from "4_[成交]".
        addEmojiItem(emojiGroupInfo7_1, "[成交]", R.drawable.emoji_7_02);
        addEmojiItem(emojiGroupInfo7_1, "[冲鸭分分钟过百万]", R.drawable.emoji_7_03);
        addEmojiItem(emojiGroupInfo7_1, "[服务您是我的荣幸]", R.drawable.emoji_7_04);
        addEmojiItem(emojiGroupInfo7_1, "[合富锦鲤 转发开单]", R.drawable.emoji_7_05);
        addEmojiItem(emojiGroupInfo7_1, "[合富是我家]", R.drawable.emoji_7_06);
        addEmojiItem(emojiGroupInfo7_1, "[记得call我]", R.drawable.emoji_7_07);
        addEmojiItem(emojiGroupInfo7_1, "[价钱可以谈吗]", R.drawable.emoji_7_08);
        list.add(emojiGroupInfo7_1);

        EmojiInfo emojiGroupInfo7_2 = new EmojiInfo();
        emojiGroupInfo7_2.type = "7";
        page = 2;
        emojiGroupInfo7_2.page = page;
        emojiGroupInfo7_2.emojiItems = new ArrayList<>();
        addEmojiItem(emojiGroupInfo7_2, "[今日睇楼吗]", R.drawable.emoji_7_09);
        addEmojiItem(emojiGroupInfo7_2, "[你今日开单未]", R.drawable.emoji_7_10);
        addEmojiItem(emojiGroupInfo7_2, "[努力奋斗神马都有]", R.drawable.emoji_7_11);
        addEmojiItem(emojiGroupInfo7_2, "[拼搏]", R.drawable.emoji_7_12);
        addEmojiItem(emojiGroupInfo7_2, "[全年无休]", R.drawable.emoji_7_13);
        addEmojiItem(emojiGroupInfo7_2, "[笋盘]", R.drawable.emoji_7_14);
        addEmojiItem(emojiGroupInfo7_2, "[我爱合富]", R.drawable.emoji_7_15);
        addEmojiItem(emojiGroupInfo7_2, "[谢谢您的信任]", R.drawable.emoji_7_16);
        list.add(emojiGroupInfo7_2);

        emojiGroupResourceMap.put("8", R.drawable.eight_elephant);

        EmojiInfo emojiGroupInfo8_1 = new EmojiInfo();
        emojiGroupInfo8_1.type = "8";
        page = 1;
        emojiGroupInfo8_1.page = page;
        emojiGroupInfo8_1.emojiItems = new ArrayList<>();
        addEmojiItem(emojiGroupInfo8_1, "[冬至]", R.drawable.emoji_8_01);
        addEmojiItem(emojiGroupInfo8_1, "[发过猪头]", R.drawable.emoji_8_02);
        // The same name appears in groups 3, 8 and 9, giving three independent keys: "3_[恭喜发财]",
        // "8_[恭喜发财]" and "9_[恭喜发财]".
        addEmojiItem(emojiGroupInfo8_1, "[恭喜发财]", R.drawable.emoji_8_03);
        addEmojiItem(emojiGroupInfo8_1, "[行运一条龙]", R.drawable.emoji_8_04);
        addEmojiItem(emojiGroupInfo8_1, "[开工大吉]", R.drawable.emoji_8_05);
        addEmojiItem(emojiGroupInfo8_1, "[老板发个红包吧]", R.drawable.emoji_8_06);
        addEmojiItem(emojiGroupInfo8_1, "[身体健康]", R.drawable.emoji_8_07);
        addEmojiItem(emojiGroupInfo8_1, "[圣诞节动图]", R.drawable.emoji_8_08);
        list.add(emojiGroupInfo8_1);

        EmojiInfo emojiGroupInfo8_2 = new EmojiInfo();
        emojiGroupInfo8_2.type = "8";
        page = 2;
        emojiGroupInfo8_2.page = page;
        emojiGroupInfo8_2.emojiItems = new ArrayList<>();
        addEmojiItem(emojiGroupInfo8_2, "[送个房子给你]", R.drawable.emoji_8_09);
        addEmojiItem(emojiGroupInfo8_2, "[甜蜜一辈子]", R.drawable.emoji_8_10);
        addEmojiItem(emojiGroupInfo8_2, "[听说发红包来年会很旺动图]", R.drawable.emoji_8_11);
        addEmojiItem(emojiGroupInfo8_2, "[万事如意]", R.drawable.emoji_8_12);
        addEmojiItem(emojiGroupInfo8_2, "[元旦]", R.drawable.emoji_8_13);
        addEmojiItem(emojiGroupInfo8_2, "[猪笼入水]", R.drawable.emoji_8_14);
        // Group 8's second page holds 6 items, so pages within a group need not be full.
        list.add(emojiGroupInfo8_2);

        emojiGroupResourceMap.put("9", R.drawable.nine_elephant);
        EmojiInfo emojiGroupInfo9_1 = new EmojiInfo();
        emojiGroupInfo9_1.type = "9";
        page = 1;
        emojiGroupInfo9_1.page = page;
        emojiGroupInfo9_1.emojiItems = new ArrayList<>();
        addEmojiItem(emojiGroupInfo9_1, "[拜年啦]", R.drawable.emoji_9_01);
        addEmojiItem(emojiGroupInfo9_1, "[除夕团圆]", R.drawable.emoji_9_02);
        addEmojiItem(emojiGroupInfo9_1, "[恭喜发财]", R.drawable.emoji_9_03);
        addEmojiItem(emojiGroupInfo9_1, "[锦鲤附体]", R.drawable.emoji_9_04);
        addEmojiItem(emojiGroupInfo9_1, "[开工大吉]", R.drawable.emoji_9_05);
        addEmojiItem(emojiGroupInfo9_1, "[买楼上车]", R.drawable.emoji_9_06);
        addEmojiItem(emojiGroupInfo9_1, "[抢红包]", R.drawable.emoji_9_07);
        addEmojiItem(emojiGroupInfo9_1, "[人日快乐]", R.drawable.emoji_9_08);
        list.add(emojiGroupInfo9_1);

        EmojiInfo emojiGroupInfo9_2 = new EmojiInfo();
        emojiGroupInfo9_2.type = "9";
        page = 2;
        emojiGroupInfo9_2.page = page;
        emojiGroupInfo9_2.emojiItems = new ArrayList<>();
        addEmojiItem(emojiGroupInfo9_2, "[身体健康]", R.drawable.emoji_9_09);
        addEmojiItem(emojiGroupInfo9_2, "[鼠你最红]", R.drawable.emoji_9_10);
        addEmojiItem(emojiGroupInfo9_2, "[万事如意]", R.drawable.emoji_9_11);
        addEmojiItem(emojiGroupInfo9_2, "[谢谢老板]", R.drawable.emoji_9_12);
        addEmojiItem(emojiGroupInfo9_2, "[新年快乐]", R.drawable.emoji_9_13);
        addEmojiItem(emojiGroupInfo9_2, "[一起暴富]", R.drawable.emoji_9_14);
        addEmojiItem(emojiGroupInfo9_2, "[元宵快乐]", R.drawable.emoji_9_15);
        addEmojiItem(emojiGroupInfo9_2, "[坐等红包]", R.drawable.emoji_9_16);
        list.add(emojiGroupInfo9_2);

        // Without Unicode pages this list holds 11 pages: 2 + 3 + 2 + 2 + 2 across groups 5 to 9.
        return list;
    }

    private void add(){

    }

    /**
     * Adds the item to the page and registers its key in one step, using the page's type for both,
     * so the item's group and the key prefix always agree. A repeated name within the same group
     * would overwrite the earlier resource id, while both items stay on their pages.
     */
    private void addEmojiItem(EmojiInfo emojiInfo, String name, int resId) {
        emojiInfo.emojiItems.add(new EmojiItem(name, emojiInfo.type));
        emojiResourceMap.put(emojiInfo.type + "_" + name, resId);
    }

    /**
     * Returns the field itself rather than a copy, so a change made by one caller is seen by every
     * later caller.
     */
    public List<EmojiInfo> getEmojiList() {
        return emojiList;
    }

    /**
     * Builds the same type + "_" + name key used at registration. For example, ("2", "[晚安]") gives
     * "2_[晚安]" and R.drawable.emoji_2_20. It returns -1 when either argument is null or the key
     * was never registered, for example "晚安" without its brackets.
     */
    public int getEmojiResourceId(String ename, String name) {
        int resId = -1;
        if (ename != null && name != null) {
            String emojiKey = ename + "_" + name;
            if (emojiResourceMap != null && emojiResourceMap.containsKey(emojiKey)) {
                // containsKey is checked first, so get returns an entry that exists here, and its
                // Integer is unboxed into the int result.
                resId = emojiResourceMap.get(emojiKey);
            }
        }
        return resId;
    }

    /**
     * Performs the same lookup as the string overload but reads the group and name from the item.
     * The item itself must be non-null, because its fields are read without a check.
     */
    public int getEmojiResourceId(EmojiItem emojiItem) {
        int resId = -1;
        String ename = emojiItem.emojiGroup;
        String name = emojiItem.name;
        if (ename != null && name != null) {
            String emojiKey = ename + "_" + name;
            if (emojiResourceMap != null && emojiResourceMap.containsKey(emojiKey)) {
                resId = emojiResourceMap.get(emojiKey);
            }
        }
        return resId;
    }

    /**
     * Looks up by group alone, so every item of one group shares one icon. An item in group "6"
     * gives R.drawable.six_elephant. When Unicode pages were disabled at construction, "unicode_1"
     * is absent and the result is -1, as it is for a null or unregistered group.
     */
    public int getEmojiGroupResourceId(EmojiItem emojiItem) {
        int resId = -1;
        String ename = emojiItem.emojiGroup;
        if (ename != null && emojiGroupResourceMap != null && emojiGroupResourceMap.containsKey(ename)) {
            resId = emojiGroupResourceMap.get(ename);
        }
        return resId;
    }
}
