package com.zalsafen.face;

/**
 * Called by a row adapter after the user has edited a row's field (quantity or price) and the
 * row's item has been updated; text is the new value and position the row index.
 */
public interface IEditorChange {

    /**
     * Callers pass the trimmed quantity text, or "0" after a row is deleted.
     */
    void getText(String text, int position);
}
