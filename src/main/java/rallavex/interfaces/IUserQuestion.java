package rallavex.interfaces;

import java.awt.event.ComponentListener;

/**
 * Asks the user a question in a popup and lets others see and answer it.
 * Registered as "IUserQuestion".
 */
public interface IUserQuestion
{
    void addListener(ComponentListener l);
    String answer(int answerIndex);
    int ask(String question, String[] answers, long timeout);
    String getAnswer();
    int getDefaultTimeout();
    String[] getPossibleAnswers();
    String getQuestion();
    void removeListener(ComponentListener l);
}
