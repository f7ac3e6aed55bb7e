package cn.sylatec.question.event;

/**
 * Asks the question screen to return to the answer card.
 */
public class GoAnswerSheetEvent {
}
