package cn.sylatec.question.event;

/**
 * Moves the question pager one question back (previous) or forward.
 */
public class QuestionNavigateEvent {

    public final boolean previous;

    public QuestionNavigateEvent(boolean previous) {
        this.previous = previous;
    }
}
