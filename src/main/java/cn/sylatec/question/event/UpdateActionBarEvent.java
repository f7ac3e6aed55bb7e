package cn.sylatec.question.event;

/**
 * Asks the question screen to refresh its action bar.
 */
public class UpdateActionBarEvent {
}
