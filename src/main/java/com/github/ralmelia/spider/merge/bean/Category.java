/*
 * A category entry that Gson writes as type_id and type_name. Both fields are final and are set
 * only by the constructor.
 */
package com.github.ralmelia.spider.merge.bean;

import com.google.gson.annotations.SerializedName;

public final class Category {
    @SerializedName("type_id")
    private final String typeId;
    @SerializedName("type_name")
    private final String typeName;

    public Category(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }
}
