/*
 * Builds a space-separated display string from a comma-separated list of sub-category entries: an
 * entry containing "@" contributes the text after its last "@", and any other entry is looked up
 * by id with type "2" through the category service and contributes that record's sub-name.
 */
package com.syvero.toon.business.basicmodule.group.utils;

import com.syvero.toon.business.basicmodule.group.bean.TNPSpreadSubCategory;
import com.syvero.toon.business.basicmodule.group.service.CategoryService;

public class SortClassUtils {

    public static String getClassify(String subCategory) {

        if (subCategory != null) {
            StringBuilder builder = new StringBuilder();
            String[] str = subCategory.split(",");
            for (int i = 0, length = str.length; i < length; i++) {
                if (!str[i].contains("@")) {
                    TNPSpreadSubCategory categorySubByIdAndType = CategoryService.getCategoryService().getCategorySubByIdAndType(str[i], "2");
                    if (categorySubByIdAndType != null) {
                        builder.append(categorySubByIdAndType.getSubName()).append(" ");
                    }
                } else {
                    // For example "7@Sports" yields "Sports "; every appended name keeps a
                    // trailing space, and ids with no matching record are skipped.
                    builder.append(str[i].substring(str[i].lastIndexOf("@") + 1, str[i].length())).append(" ");
                }
            }
            return builder.toString();
        }

        // Null input gives an empty string.
        return "";
    }
}
