/*
 * Gives the question module its own names for layouts, view ids, texts and images by copying each
 * matching value from the app's R class. Code in the module reads QuestionR.layout.x in the same
 * shape as R.layout.x. The nested class names are lowercase to mirror that shape. Each value is
 * read from R when QuestionR is loaded, so it always equals the app's id for the resource of the
 * same name. Adding a resource for the module means adding a line here as well as in R.
 */
package cn.sylatec.question;

import cn.sylatec.inderal.R;

/**
 * Resources of the question module.
 */
public final class QuestionR {

    /**
     * The three screens of the module: the question pager, the quick exam continue screen and the
     * mock exam result screen.
     */
    public static final class layout {
        public static final int activity_question = R.layout.activity_question;
        public static final int activity_quick_exam_continue = R.layout.activity_quick_exam_continue;
        public static final int activity_mock_exam_result = R.layout.activity_mock_exam_result;
    }

    /**
     * View ids used within those layouts: the toolbar and action bar texts, the pager, the timer,
     * the answer card grid and the result lists and labels.
     */
    public static final class id {
        public static final int toolbar = R.id.toolbar;
        public static final int img_timer_switch = R.id.img_timer_switch;
        public static final int question_viewpager = R.id.question_viewpager;
        public static final int mpg_exam_info_gridview = R.id.mpg_exam_info_gridview;
        public static final int fl_question_mask = R.id.fl_question_mask;
        public static final int actionbar_question_index = R.id.actionbar_question_index;
        public static final int actionbar_question_selected = R.id.actionbar_question_selected;
        public static final int actionbar_title = R.id.actionbar_title;
        public static final int txt_exam_time = R.id.txt_exam_time;
        public static final int rl_exam_timer = R.id.rl_exam_timer;
        public static final int btn_commit_exam = R.id.btn_commit_exam;
        public static final int txt_exam_title = R.id.txt_exam_title;
        public static final int txt_exam_situation = R.id.txt_exam_situation;
        public static final int txt_exam_commit = R.id.txt_exam_commit;
        public static final int rv_exam_list = R.id.rv_exam_list;
        public static final int txt_mock_info_situation = R.id.txt_mock_info_situation;
        public static final int txt_mock_info_rate = R.id.txt_mock_info_rate;
        public static final int txt_mock_info_time = R.id.txt_mock_info_time;
        public static final int txt_mock_info_score = R.id.txt_mock_info_score;
        public static final int txt_mock_result_see_answer = R.id.txt_mock_result_see_answer;
        public static final int txt_mock_result_see_all_answer = R.id.txt_mock_result_see_all_answer;
        public static final int rv_mock_info_question_list = R.id.rv_mock_info_question_list;
        public static final int rv_mock_info_list = R.id.rv_mock_info_list;
        public static final int circle_progress = R.id.circle_progress;
    }

    /**
     * Text ids for the module's prompts and dialogs, including the texts for the first and last
     * question.
     */
    public static final class string {
        public static final int prompt = R.string.prompt;
        public static final int dialog_message_submit = R.string.dialog_message_submit;
        public static final int exam_dialog_save_exit = R.string.exam_dialog_save_exit;
        public static final int exam_dialog_contiue = R.string.exam_dialog_contiue;
        public static final int first_question = R.string.first_question;
        public static final int last_question = R.string.last_question;
        public static final int exam_result = R.string.exam_result;
    }

    /**
     * The two images named pause and start.
     */
    public static final class drawable {
        public static final int pause = R.drawable.pause;
        public static final int start = R.drawable.start;
    }
}
