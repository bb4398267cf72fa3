/*
 * Holds one process-wide IRProcessor that decides, through pluggable interceptors, whether a
 * button press passes on. A primary interceptor, when set, decides alone; otherwise two secondary
 * slots are asked in order and any false answer vetoes the press.
 */
package rallavex.nativeaccess;

import rallavex.interfaces.IIRInterceptor;
import rallavex.message.ButtonPressed;

public final class IRProcessor{

	/**
	 * Volatile makes the instance published inside the synchronized createInstance visible to
	 * threads that take getInstance's unsynchronized fast path.
	 */
	private static volatile IRProcessor ms_instance = null;
    private IIRInterceptor m_primaryInterceptor = null;
    private IIRInterceptor[] m_secondaryInterceptors = {null, null};
    
    synchronized private static void createInstance() {
    	if (null == ms_instance) {
    		ms_instance = new IRProcessor();
    	}
    }
    
    public static IRProcessor getInstance() {
    	if (null == ms_instance) {
    		createInstance();
    	}
    	
    	return ms_instance;
    }
    
    /**
     * Returns true when nothing vetoes, including when no interceptor is set; a primary
     * interceptor hides the secondaries entirely.
     */
    public boolean preprocessButton(ButtonPressed btnCurrent) {
        boolean bResult = true;
    
        if (null == m_primaryInterceptor) {
            for (int i = 0; i < m_secondaryInterceptors.length; ++i) {
                if ((null != m_secondaryInterceptors[i]) &&
                     !m_secondaryInterceptors[i].preprocessButton(btnCurrent)) {
                    
                     bResult = false;
                     break;
                }
            } // for
        } else {
            bResult = m_primaryInterceptor.preprocessButton(btnCurrent);
        }
        
        return bResult;
    }

    /**
     * Returns the interceptor it replaces so the caller can restore it later; passing null returns
     * control to the secondary slots.
     */
    public IIRInterceptor setPrimaryInterceptor(IIRInterceptor irHandler) {
        IIRInterceptor irPrevious = m_primaryInterceptor;
        
        m_primaryInterceptor = irHandler;
        
        return irPrevious;
    }
    
    public IIRInterceptor getPrimaryInterceptor() {
        return m_primaryInterceptor;
    }
    
    /**
     * Only slots 0 and 1 exist; an out-of-range slot returns false, and a null handler empties the
     * slot.
     */
    public boolean setSecondaryInterceptor(IIRInterceptor irHandler, int nSlot) {
        boolean bResult = true;
        
        if ((nSlot < 0) || (nSlot >= m_secondaryInterceptors.length)) {
            bResult = false;
        } else {
            m_secondaryInterceptors[nSlot] = irHandler;
        }
        
        return bResult;
    }
    
    /**
     * An out-of-range slot returns null, the same result as an empty slot.
     */
    public IIRInterceptor getSecondaryInterceptor(int nSlot) {
        IIRInterceptor irHandler = null;
        
        if ((nSlot >= 0) && (nSlot < m_secondaryInterceptors.length)) {
            irHandler = m_secondaryInterceptors[nSlot];
        }

        return irHandler;
    }
}
