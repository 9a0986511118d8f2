/*
 * Data item for the channel-management grid. One class models both the section titles and the
 * channel tiles, told apart by itemType, with flags for fixed channels and for the currently
 * selected channel. Equality and hash use only name and id, so item type and flags are ignored
 * when comparing.
 */
package com.syvero.toon.home.common.widget.channe;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Channel extends MultiItemEntity implements Serializable {
    public static final int TYPE_MY = 1;//我的频道title
    public static final int TYPE_OTHER = 2;//其他频道tiltle
    public static final int TYPE_MY_CHANNEL = 3;//我的频道内容
    public static final int TYPE_OTHER_CHANNEL = 4;//其他频道内容
    public String name;
    public String id;//标签相关id

    public boolean isGiven = false;//是否为默认频道（不能编辑、不能删除）
    public boolean isSelected = false;//是否为选中频道

    public Channel(int itemType, String name, String id) {
        this.name = name;
        this.id = id;
        this.itemType = itemType;
    }

    /**
     * The two-argument form always creates a my-channel tile.
     */
    public Channel(String name, String id) {
        this(TYPE_MY_CHANNEL, name, id);
    }

    @Override
    public String toString() {
        return "Channel{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Channel)) return false;

        Channel channel = (Channel) o;

        // Null-safe name check: two null names match, while a null name and a non-null name do
        // not.
        if (name != null ? !name.equals(channel.name) : channel.name != null) return false;
        return id != null ? id.equals(channel.id) : channel.id == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // Combines the two fields with the usual multiplier of 31, and a null field adds 0, so
        // equal channels always get equal hashes.
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }
}
