package cn.sylatec.question.event;

/**
 * A question to remember in the cached id list of the current exam type.
 */
public class AddQuestionCacheEvent {

    private final int questionId;

    public AddQuestionCacheEvent(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionId() {
        return questionId;
    }
}
