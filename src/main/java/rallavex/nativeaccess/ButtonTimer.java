/*
 * Measures how long a button is held and reports the end of that press once to one registered
 * listener. All state is static, so each new press builds a ButtonTimer that overwrites the shared
 * fields, and any earlier instance then reads the same values. The static key listener computes
 * the hold time on each release or repeat and signals the listener by calling update(null) on an
 * AsyncEvent.
 */
package rallavex.nativeaccess;

import rallavex.message.AsyncEvent;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;

public class ButtonTimer {

    private static ButtonTimer ms_currentTimer;
    private static ButtonPressed ms_theButton;
    private static int ms_waitduration;
    private static boolean ms_pressedForTime;
    private static boolean ms_timingInProgress;
    private static IMessageListener ms_currentListener;
    private static DefaultListener ms_keyListener = new DefaultListener() {
        public void processDefaultEvent(int cmdID, Object[] parms, long time){
        
            // 15010: button pressed event
            if(cmdID != NativeAccess.NC_NOTIFY_BUTTON_PRESSED) {
                return;
            }
            
            ButtonPressed b = (ButtonPressed) parms[0];
            if(!b.isValid()) {
                return;
            }
            
            if(!b.isReleased() && !b.isRepeated()) {
                // Each fresh press restarts timing with a 2000 ms threshold and drops any listener
                // from the previous press.
                ms_currentTimer = new ButtonTimer(b, 2000);
            } else {
                if(ms_theButton == null) {
                    return;
                }
                // Hold time is now minus the press's own timestamp: pressed at 1000 ms and seen at
                // 3500 ms gives 2500, which meets the 2000 ms threshold.
                long elapsed = System.currentTimeMillis();
                elapsed -= ms_theButton.getButtonTime();
                int timeElapsed = (int)elapsed;
                ms_pressedForTime = (timeElapsed >= ms_waitduration);
                // A repeat ends timing only once the threshold is reached; a release always ends
                // it.
                if(b.isRepeated() && !ms_pressedForTime) {
                    return;
                }
                signalListener();
            }
            
        }
    };
    
    static {
        NativeAccess.addListener(ms_keyListener);
    }

    public ButtonTimer(ButtonPressed button, int waitperiod) {
        
        // An invalid or null button leaves the previous static state unchanged.
        if((button == null) || !button.isValid()) {
            return;
        }
        ms_theButton = button;
        ms_pressedForTime = false;
        ms_timingInProgress = true;
        ms_waitduration = waitperiod;
        ms_currentListener = null;
        return;
    }

    public boolean buttonDepressedLongEnough() {
        return ms_pressedForTime;
    }
    
    /**
     * A listener that registers after timing has ended is signalled at once.
     */
    public void registerCallBack(IMessageListener listener, ButtonPressed buttonTracked) {
        if((buttonTracked != null) && (buttonTracked.equals(ms_theButton))){
            ms_currentListener = listener;
        }
        if(ms_pressedForTime || !ms_timingInProgress) {
            signalListener();
        }
    }
    
    private static void signalListener() {
        
        // Marking timing as finished and clearing the listener make each press signal at most
        // once.
        ms_timingInProgress = false;
    
        if(ms_currentListener != null) {
            new AsyncEvent(ms_currentListener) {
                public void processAsynchEvent() {
                    ((IMessageListener)getSource()).update(null);
                }
            };
        }
        ms_currentListener = null;
    }
}
