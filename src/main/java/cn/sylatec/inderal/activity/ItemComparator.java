/*
 * Orders CodeRecord items by level, from highest to lowest.
 */
package cn.sylatec.inderal.activity;

import java.util.Comparator;

import cn.sylatec.inderal.activation.model.CodeRecord;

class ItemComparator implements Comparator {
    final AchievementAssessActivity activity;

    ItemComparator(AchievementAssessActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        int retval = 1;
        CodeRecord l0 = (CodeRecord) arg0;
        CodeRecord l1 = (CodeRecord) arg1;

        try {
            // A higher level sorts first: levels 5 and 3 give -1, so the record with level 5 comes
            // before the one with level 3.
            if (l0.level > l1.level)
                retval = -1;
            else if (l0.level < l1.level)
                retval = 1;
            else
                retval = 0;
        } catch (NullPointerException e) {

            // When the comparison throws, a null sorts after a non-null record: (null, record)
            // keeps the initial 1, (record, null) gives -1, and two nulls or two records give 0.
            if (l0 == null) {
                if (l1 == null)
                    retval = 0;
            } else {
                if (l1 == null)
                    retval = -1;
                else
                    retval = 0;
            }
        }
        return retval;
    }
}
