/*
 * Converts ChapterGroup entries into ParentCategory objects, keeping the order of groups and
 * children. Each group's item becomes the parent Category, and each CodeRecord child becomes a
 * Category in its list. Only cateNo and name are filled. Each name comes from a separate
 * QuestionDatabase lookup, so one call makes one lookup per group plus one per child.
 */
package cn.sylatec.inderal.presenter;

import android.content.Context;

import cn.sylatec.common.model.bean.Category;
import cn.sylatec.common.model.bean.ParentCategory;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.adapter.ChapterGroup;
import cn.sylatec.inderal.database.QuestionDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The category groups the record store gives (ChapterGroup of CodeRecord) as the
 * list screens read them (ParentCategory of Category), named from the question bank.
 */
class CategoryGroups {

    static ArrayList<ParentCategory> from(Context context, List groups) {
        ArrayList<ParentCategory> result = new ArrayList<ParentCategory>();
        for (Object o : groups) {
            ChapterGroup group = (ChapterGroup) o;
            ParentCategory parent = new ParentCategory();
            parent.parent = category(context, group.item);
            parent.list = new ArrayList<Category>();
            for (Object child : group.children) {
                parent.list.add(category(context, (CodeRecord) child));
            }
            result.add(parent);
        }
        return result;
    }

    private static Category category(Context context, CodeRecord record) {
        Category category = new Category();
        // cateNo takes the record's name, which is also the key the next line uses to look up the
        // display name.
        category.cateNo = record.name;
        category.name = QuestionDatabase.getInstance(context).getCategoryName(record.name);
        return category;
    }
}
