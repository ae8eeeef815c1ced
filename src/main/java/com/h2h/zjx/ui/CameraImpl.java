/*
 * Callback interface with one method that hands a File to its implementer.
 */
package com.h2h.zjx.ui;

import java.io.File;

public interface CameraImpl {
	public void receivefile(File file);

}
