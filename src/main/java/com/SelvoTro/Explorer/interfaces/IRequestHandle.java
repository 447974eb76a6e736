/*
 * Contract for asking for a data range by offset and size, and for opening a file node.
 */
package com.SelvoTro.Explorer.interfaces;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public interface IRequestHandle{
    void requestData(final int offset, final int size);
    void openFile(FileNode node);
}
