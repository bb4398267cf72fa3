/*
 * Turns native button notifications into one- or two-button sequences and reports each one as a
 * text message to a single registered listener. A static key listener, registered when the class
 * loads, sorts each valid button-pressed notification into down, up or repeat and feeds it to the
 * lazily created singleton's state machine. processEvent picks the next state from the current
 * state and the event, and goToState then runs that state's action. The action records digits and
 * times, starts or cancels the two-button timer, or, in the four result states, signals the
 * listener and returns to the start state. Intervals can be changed at run time through an update
 * message with identifier 10.
 */
package rallavex.nativeaccess;

import rallavex.message.AsyncEvent;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

public class ButtonSequenceHandler implements IMessageListener {

    private final static boolean DEBUG_OUTPUT = false;
    /**
     * Only one recipient at a time: register fills it only when empty, and signalListener clears
     * it after queuing a delivery, so each sequence is reported once.
     */
    private static IMessageListener ms_currentListener;

    /**
     * Created on first use by getInstance with a 2000 ms long-press interval and a 200 ms
     * two-button interval.
     */
    private static ButtonSequenceHandler ms_instance = null;

    // Constants representing different state.
    private final static int STATE_START = 0;
    private final static int STATE_FIRST_BUTTON_DOWN = 1;   // After first button is pressed
    private final static int STATE_FIRST_BUTTON_UP = 2;     // After first button is pressed, while waiting for second button
    private final static int STATE_SECOND_BUTTON_DOWN = 3;  // After second button is pressed
    /**
     * States 4 to 7 are result states: stateAction signals the listener on entry and moves
     * straight back to STATE_START, so m_state never rests in them.
     */
    private final static int STATE_ONE_BUTTON_PRESSED_SHORT = 4;    // Only one button is pressed short time
    private final static int STATE_ONE_BUTTON_PRESSED_LONG = 5;     // Only one button is pressed long time    
    private final static int STATE_TWO_BUTTON_PRESSED_SHORT = 6;    // Two buttons are pressed short time
    private final static int STATE_TWO_BUTTON_PRESSED_LONG = 7;     // Two buttons are pressed long time
            
    // These are commands/events that control the state diagram.
    private final static int EVENT_BUTTON_DOWN = 0;
    private final static int EVENT_BUTTON_UP = 1;
    private final static int EVENT_BUTTON_REPEAT = 2;
    /**
     * Raised from inside the button-down state actions when a repeat arrives after
     * m_longPressedInterval has passed.
     */
    private final static int EVENT_BUTTON_REPEAT_TIMEOUT = 3;   // Long timer (2000ms)
    private final static int EVENT_NO_BUTTON_PRESSED_TIMEOUT = 4;   // Short timer (200ms)
        
    public static final String LONG = "long";
    public static final String SHORT = "short";

    /**
     * Shared by all notifications; it ignores other command IDs and invalid presses, then maps
     * release to EVENT_BUTTON_UP and a repeat that is not a release to EVENT_BUTTON_REPEAT.
     */
    private static DefaultListener ms_keyListener = new DefaultListener() {
        public void processDefaultEvent(int cmdID, Object[] parms, long time){
            
            // 15010: button pressed event
            if (cmdID != NativeAccess.NC_NOTIFY_BUTTON_PRESSED) {
                return ;
            }
            
            ButtonPressed b = (ButtonPressed) parms[0];
            if (!b.isValid()) {
                return ;
            }
            
            if (!b.isReleased() && !b.isRepeated()) {
                // Button pressed
                synchronized (getInstance()) {
                try {
                    int keycode = b.getKeyCode();
                    // Keys '0' to '9' store their numeric value, other keys store the raw key code
                    // and mark the press as non-numeric.
                    if (keycode >= '0' && keycode <= '9') {
                        getInstance().m_bLastPressedNumeric = true;
                        getInstance().m_lastPressedButton = b.getButtonNumeric();
                    } else {
                        getInstance().m_bLastPressedNumeric = false;
                        getInstance().m_lastPressedButton = keycode;
                    }
                } catch (ButtonPressed.ASCIIKeyAccessException e) {
                    // When the key cannot be read as ASCII, the press counts as numeric with digit
                    // 0.
                    getInstance().m_bLastPressedNumeric = true;
                    getInstance().m_lastPressedButton = 0;
                }
                getInstance().triggerEvent(EVENT_BUTTON_DOWN);
                }
                
            } else if (b.isReleased()) {
                getInstance().triggerEvent(EVENT_BUTTON_UP);
                
            } else if (!b.isReleased() && b.isRepeated()) {
                getInstance().triggerEvent(EVENT_BUTTON_REPEAT);
            }
            
        }
    };
    
    static {
        NativeAccess.addListener(ms_keyListener);
    }
    
    
    private int m_firstDigit;       // digit of first button
    private int m_secondDigit;      // digit of second button
    private long m_firstButtonDownTime; // time of first button down event 
    private long m_firstButtonUpTime;   // time of first button up event 
    private long m_secondButtonDownTime;    // time of second button down event
    private long m_longPressedInterval; // the interval to detect long pressed
    private long m_twoButtonInterval;   // the interval to detect second button down
    private int m_state;
    private int m_lastPressedButton;
    private boolean m_bLastPressedNumeric;
    /**
     * -1 means no two-button timer is pending; seconButtonDownStateAction unsubscribes only when
     * this holds a real ID.
     */
    private int m_twoButtonTimerID = -1;
    
    private TimerListener m_timerListener;
    
    /**
     * Fires once the two-button interval passes with no second press, which moves
     * STATE_FIRST_BUTTON_UP to a short single-button result.
     */
    private class TimerListener implements ITimerListener {
        public boolean update(int nTimerID) {
            
            triggerEvent(EVENT_NO_BUTTON_PRESSED_TIMEOUT);

            return true;
        }
    }

    
    public ButtonSequenceHandler(long longPressedInterval, long twoButtonIntervel) {
        
        m_longPressedInterval = longPressedInterval;
        m_twoButtonInterval = twoButtonIntervel;
        m_state = STATE_START;
        m_timerListener = new TimerListener();
        // Subscribes this instance so that update receives registrar messages; update acts only on
        // identifier 10.
        MessageRegistrar.getInstance().subscribe(3, 10, this);
        
        return;
    }

    public static ButtonSequenceHandler getInstance() {
        if (ms_instance == null) {
            ms_instance = new ButtonSequenceHandler(2000, 200);
        }
        
        return ms_instance;
    }

    /**
     * The state is stored before the action runs, so an action that calls goToState or
     * triggerEvent sees the new state; entering a result state therefore signals, then nests a
     * move to STATE_START that resets the fields.
     */
    private void goToState(int state) {
        int prevState = m_state;
        m_state = state;
        stateAction(state, prevState);
    }

    /**
     * Runs on every entry to STATE_START; it clears the timer ID without unsubscribing it.
     */
    private void reset() {
        m_lastPressedButton = 0;
        m_bLastPressedNumeric = true;
        m_firstDigit = 0;
        m_secondDigit = 0;
        m_firstButtonDownTime = 0;
        m_firstButtonUpTime = 0;
        m_secondButtonDownTime = 0;
        m_twoButtonTimerID = -1;
        
        return;
    }
    
    private boolean isNumericLastButtonPressed() {
    	
        return m_bLastPressedNumeric;
    }

    /**
     * Entered from STATE_START, it captures the first digit and its press time. Entered again on a
     * repeat, it checks the hold time: with a press at 0 ms and the default 2000 ms interval, a
     * repeat at 2100 ms raises the timeout and gives a long single press, while a repeat at 1500
     * ms changes nothing.
     */
    private void firstButtonDownStateAction(int currState, int prevState) {
        
        if (prevState == STATE_START) {
            m_firstDigit = m_lastPressedButton;
            m_firstButtonDownTime = System.currentTimeMillis();
            
        } else if (prevState == STATE_FIRST_BUTTON_DOWN) {
            // Held longer than the long-press interval
            long currTime = System.currentTimeMillis();
            if ((currTime - m_firstButtonDownTime) > m_longPressedInterval) {
                triggerEvent(EVENT_BUTTON_REPEAT_TIMEOUT);
            }
        }
            
        return;
    }
    
    /**
     * A numeric key waits m_twoButtonInterval for a possible second digit, while a non-numeric key
     * is reported at once as a short single press.
     */
    private void firstButtonUpStateAction(int currState, int prevState) {
        
        if (prevState == STATE_FIRST_BUTTON_DOWN) {
            if (isNumericLastButtonPressed()) {
            	m_twoButtonTimerID = ThreadTimer.getInstance().subscribe(m_timerListener, m_twoButtonInterval, false);
            } else {
            	goToState(STATE_ONE_BUTTON_PRESSED_SHORT);
            }
        }
            
        return;
    }
    
    /**
     * Also reached when the second key goes down before the first is released. Capturing the
     * second digit cancels any pending two-button timer, so it can no longer fire a single-press
     * result.
     */
    private void seconButtonDownStateAction(int currState, int prevState) {
        
        if (prevState == STATE_FIRST_BUTTON_UP || prevState == STATE_FIRST_BUTTON_DOWN) {
            m_secondDigit = m_lastPressedButton;
            m_secondButtonDownTime = System.currentTimeMillis();
            if (m_twoButtonTimerID != -1) {
                ThreadTimer.getInstance().unsubscribe(m_timerListener, m_twoButtonTimerID);
                m_twoButtonTimerID = -1;
            }
            
        } else if (prevState == STATE_SECOND_BUTTON_DOWN) {
            // Held longer than the long-press interval
            long currTime = System.currentTimeMillis();
            // Same long-press test as for the first button, measured from the second key's press
            // time.
            if ((currTime - m_secondButtonDownTime) > m_longPressedInterval) {
                triggerEvent(EVENT_BUTTON_REPEAT_TIMEOUT);
            }
        }            
    }
    
    private void stateAction(int currState, int prevState) {
    	
    	switch (currState) {
    	case STATE_START:
    		reset();
    		break;
    	case STATE_FIRST_BUTTON_DOWN:
    		firstButtonDownStateAction(currState, prevState);
    		break;
    	case STATE_FIRST_BUTTON_UP:
    		firstButtonUpStateAction(currState, prevState);
    		break;
    	case STATE_SECOND_BUTTON_DOWN:
    		seconButtonDownStateAction(currState, prevState);
    		break;
    	case STATE_ONE_BUTTON_PRESSED_SHORT:
    		signalListener(m_firstDigit, false);
    		goToState(STATE_START);
    		break;
    	case STATE_ONE_BUTTON_PRESSED_LONG:
    		signalListener(m_firstDigit, true);
    		goToState(STATE_START);
    		break;
    	case STATE_TWO_BUTTON_PRESSED_SHORT:
    		// Two presses combine as tens and units: 4 then 7 gives 47.
    		signalListener(m_firstDigit * 10 + m_secondDigit, false);
    		goToState(STATE_START);
    		break;
    	case STATE_TWO_BUTTON_PRESSED_LONG:
    		signalListener(m_firstDigit * 10 + m_secondDigit, true);
    		goToState(STATE_START);
    		break;
    	}
    	
        return;
    }

    

    private void triggerEvent(int event) {
        processEvent(event);
    }

    /**
     * Events not listed for the current state are ignored. Nested calls from state actions
     * re-enter this method on the same thread, which the reentrant monitor permits.
     */
    private synchronized void processEvent(int event) {
        
        switch (m_state) {
        
        case STATE_START:
            switch (event) {
            case EVENT_BUTTON_DOWN:
                this.goToState(STATE_FIRST_BUTTON_DOWN);
                break;
            
            default:
                // invalid command.
                break;
            }
            
            break;
            
        case STATE_FIRST_BUTTON_DOWN:
            switch (event) {
            case EVENT_BUTTON_REPEAT_TIMEOUT:
                this.goToState(STATE_ONE_BUTTON_PRESSED_LONG);
                break;
            case EVENT_BUTTON_DOWN:
                this.goToState(STATE_SECOND_BUTTON_DOWN);
                break;
            // The self-transition re-runs firstButtonDownStateAction with prevState equal to the
            // current state, which performs the long-press check.
            case EVENT_BUTTON_REPEAT:
                // This is one button pressed, suppose it still in the same state.
                this.goToState(STATE_FIRST_BUTTON_DOWN);
                break;
            case EVENT_BUTTON_UP:
                this.goToState(STATE_FIRST_BUTTON_UP);
                break;
            
            default:
                // invalid event.
                break;
            }
            
            break;
            
        // Only a second press or the two-button timer ends this wait; further ups and repeats are
        // dropped.
        case STATE_FIRST_BUTTON_UP:
            switch (event) {
            case EVENT_NO_BUTTON_PRESSED_TIMEOUT:
                this.goToState(STATE_ONE_BUTTON_PRESSED_SHORT);
                break;
            case EVENT_BUTTON_DOWN:
                this.goToState(STATE_SECOND_BUTTON_DOWN);
                break;
            
            default:
                // invalid event.
                break;
            }
            
            break;
            
        case STATE_SECOND_BUTTON_DOWN:
            switch (event) {
            case EVENT_BUTTON_REPEAT_TIMEOUT:
                this.goToState(STATE_TWO_BUTTON_PRESSED_LONG);
                break;
            case EVENT_BUTTON_UP:
                // The first release of either key after the second press ends the sequence as a
                // short two-button press.
                this.goToState(STATE_TWO_BUTTON_PRESSED_SHORT);
                break;
            case EVENT_BUTTON_REPEAT:
                this.goToState(STATE_SECOND_BUTTON_DOWN);
                break;
            
            default:
                // invalid event.
                break;
            }
            
            break;
        }
                
    }
    
    /**
     * Returns false while another listener holds the slot; since the slot clears after each
     * signal, a caller has to register again for every sequence.
     */
    public boolean register(IMessageListener listener) {
        if (ms_currentListener == null) {
        	ms_currentListener = listener;
        	return true;
        }
        return false;
    }
    
    /**
     * Clears the slot only when the given listener is the one holding it.
     */
    public void unregister(IMessageListener listener) {
        if (listener == ms_currentListener)
        	ms_currentListener = null;
    }
    
    /**
     * The listener is captured when the sequence completes, so the later unregister does not stop
     * this delivery. The message reads, for example, "SYS buttonsequence 47 short".
     */
    private void signalListener(final int number, final boolean longPressed) {
        if (ms_currentListener != null) {

            // Carries the listener and the detected sequence to the asynchronous event
            class AsyncEventSource {
                IMessageListener m_listener;
                int m_number;
                boolean m_bLongPressed;

                AsyncEventSource(IMessageListener listener, int number, boolean longPressed) {
                    m_listener = listener;
                    m_number = number;
                    m_bLongPressed = longPressed;
                }
            }

            new AsyncEvent(new AsyncEventSource(ms_currentListener, number, longPressed)) {
                public void processAsynchEvent() {

                    AsyncEventSource source = (AsyncEventSource) getSource();
                    String strMsg = "SYS buttonsequence " + source.m_number + " ";
                    if (source.m_bLongPressed) {
                        strMsg += LONG;
                    } else {
                        strMsg += SHORT;
                    }
                    Trace.traceDebug(this, "ButtonSequenceHandler: msg = " + strMsg);
                    try {
                        Message aMessage = Message.buildMessage(strMsg.getBytes());
                        source.m_listener.update(aMessage);
                    } catch (Exception e) {
                        // A failure while building or delivering the message is traced and not
                        // passed on.
                        Trace.traceDebug(this, "ButtonSequenceHandler: delivery failed: " + e);
                    }
                }
            };
            
            unregister(ms_currentListener);
        }
    }
    
    /**
     * New values apply from the next long-press check or the next timer subscription.
     */
    private void setTimer(long longPressedInterval, long twoButtonIntervel) {
        
        m_longPressedInterval = longPressedInterval;
        m_twoButtonInterval = twoButtonIntervel;
        
    }

    /**
     * For parameters "bii", "1500", "300" this sets the long-press interval to 1500 ms and the
     * two-button interval to 300 ms; any other message is ignored.
     */
    public void update(Message aMessage) {
        
        if(aMessage.getIdentifier() == 10) { 
            String interval = aMessage.parameterAt(0);
            if(interval.equals("bii")) { 
                int timer1 = rallavex.util.Math.atoi(aMessage.parameterAt(1));
                int timer2 = rallavex.util.Math.atoi(aMessage.parameterAt(2));
                setTimer(timer1, timer2);
            } 
        } 
        
        return;
    }
}
