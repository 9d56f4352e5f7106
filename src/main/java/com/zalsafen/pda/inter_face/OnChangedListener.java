/*
 * Callback interface that hands a single boolean check state to its implementer.
 */
package com.zalsafen.pda.inter_face;

public interface OnChangedListener {  
	    void OnChanged(boolean CheckState);  
}
