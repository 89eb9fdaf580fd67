/*
 * Describes one content block, extending Message, with its code, name, type, sort id, a showEntry
 * int and a list of ItemDataBean items. Each ItemDataBean is a static nested holder that does not
 * extend the block; it repeats the block's code, name, type, sort id and showEntry in its own
 * fields and adds item titles, images, jump settings and per-platform addresses. The block and its
 * items are filled through setters and read through getters, with no logic linking them.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

/**
 * 广告信息
 */

public class BlockDataBean extends Message {

    /**
     * Ints read 0 when unset, so a sort id of 0 cannot be told apart from a missing one.
     */
    private int blockSortId;
    private String blockCode;
    private String blockName;
    private String blockType;
    private int showEntry;
    /**
     * Null until setItemData is called; the getter returns this same list, so callers see and
     * change the stored items directly.
     */
    private List<ItemDataBean> itemData;

    public String getBlockCode() {
        return blockCode;
    }

    public String getBlockName() {
        return blockName;
    }

    public int getBlockSortId() {
        return blockSortId;
    }

    public String getBlockType() {
        return blockType;
    }

    public List<ItemDataBean> getItemData() {
        return itemData;
    }

    public int getShowEntry() {
        return showEntry;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setBlockSortId(int blockSortId) {
        this.blockSortId = blockSortId;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public void setItemData(List<ItemDataBean> itemData) {
        this.itemData = itemData;
    }

    public void setShowEntry(int showEntry) {
        this.showEntry = showEntry;
    }

    /**
     * Static, so an item holds no reference to its enclosing block; to know an item's block a
     * caller must keep both objects or compare the copied block fields.
     */
    public static class ItemDataBean  {
        /**
         * Starts explicitly false and is changed only through setIsbaoguang; isIsbaoguang reads
         * it.
         */
        private boolean isbaoguang = false;

        public void setIsbaoguang(boolean isbaoguang) {
            this.isbaoguang = isbaoguang;
        }

        /**
         * These five fields share names with the outer block's fields but are separate storage:
         * setting the block's code never changes an item's code, and the two can differ.
         */
        private String blockCode;
        private String blockCreateAt;
        private String blockName;
        private int blockSortId;
        private String blockType;
        private String imgPosition;
        private String integrationWay;
        /**
         * An int; no values are defined in this class, and unset reads 0.
         */
        private int isButt;
        private String itemCode;
        private String itemCreateAt;
        private String itemImgs;
        private int itemSortId;
        private String itemTitle;
        private String itemType;
        private String jumpType;
        private String otherParameter;
        private String showAddressAndroid;
        private String showAddressIos;
        private int showEntry;
        private String source;
        private String sourceName;
        private String synchWay;
        private String iosButtAddress;

        public void setIosButtAddress(String iosButtAddress) {
            this.iosButtAddress = iosButtAddress;
        }

        public void setAndroidButtAddress(String androidButtAddress) {
            this.androidButtAddress = androidButtAddress;
        }

        /**
         * Declared after the setter and getter that use it; a Java field can be used by methods
         * anywhere in its class, so this order changes nothing.
         */
        private String androidButtAddress;

        /**
         * The Android and iOS addresses are kept side by side and nothing here picks one by
         * platform; the caller chooses which getter to use.
         */
        public String getAndroidButtAddress() {
            return androidButtAddress;
        }

        public String getIosButtAddress() {
            return iosButtAddress;
        }

        /**
         * Accessors for the five copied block fields end in 2, so under JavaBeans naming they form
         * properties called blockCode2, blockName2 and so on rather than the field names.
         */
        public String getBlockCode2() {
            return blockCode;
        }

        public String getBlockCreateAt() {
            return blockCreateAt;
        }

        public String getBlockName2() {
            return blockName;
        }

        public int getBlockSortId2() {
            return blockSortId;
        }

        public String getBlockType2() {
            return blockType;
        }

        public String getImgPosition() {
            return imgPosition;
        }

        public String getIntegrationWay() {
            return integrationWay;
        }

        public int getIsButt() {
            return isButt;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getItemCreateAt() {
            return itemCreateAt;
        }

        public String getItemImgs() {
            return itemImgs;
        }

        public int getItemSortId() {
            return itemSortId;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public String getItemType() {
            return itemType;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public String getShowAddressAndroid() {
            return showAddressAndroid;
        }

        public String getShowAddressIos() {
            return showAddressIos;
        }

        /**
         * Boolean reader; with setIsbaoguang it forms one JavaBeans property named isbaoguang,
         * because the is prefix is added to a name that already starts with is.
         */
        public boolean isIsbaoguang() {
            return isbaoguang;
        }

        /**
         * Reads the item's own showEntry, not the one returned by the block's getShowEntry.
         */
        public int getShowEntry2() {
            return showEntry;
        }

        public String getSource() {
            return source;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getSynchWay() {
            return synchWay;
        }

        /**
         * Writes only the item's blockCode field; the enclosing block's blockCode is untouched.
         */
        public void setBlockCode2(String blockCode) {
            this.blockCode = blockCode;
        }

        public void setBlockCreateAt(String blockCreateAt) {
            this.blockCreateAt = blockCreateAt;
        }

        public void setBlockName2(String blockName) {
            this.blockName = blockName;
        }

        public void setBlockSortId2(int blockSortId) {
            this.blockSortId = blockSortId;
        }

        public void setBlockType2(String blockType) {
            this.blockType = blockType;
        }

        public void setImgPosition(String imgPosition) {
            this.imgPosition = imgPosition;
        }

        public void setIntegrationWay(String integrationWay) {
            this.integrationWay = integrationWay;
        }

        /**
         * Stores any int as given, with no range check.
         */
        public void setIsButt(int isButt) {
            this.isButt = isButt;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemCreateAt(String itemCreateAt) {
            this.itemCreateAt = itemCreateAt;
        }

        public void setItemImgs(String itemImgs) {
            this.itemImgs = itemImgs;
        }

        public void setItemSortId(int itemSortId) {
            this.itemSortId = itemSortId;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        public void setShowAddressAndroid(String showAddressAndroid) {
            this.showAddressAndroid = showAddressAndroid;
        }

        public void setShowAddressIos(String showAddressIos) {
            this.showAddressIos = showAddressIos;
        }

        /**
         * Like the other 2-suffixed setters, updates the item's copy only.
         */
        public void setShowEntry2(int showEntry) {
            this.showEntry = showEntry;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setSynchWay(String synchWay) {
            this.synchWay = synchWay;
        }
    }
}
