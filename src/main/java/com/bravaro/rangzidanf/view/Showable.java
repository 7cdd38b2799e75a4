/*
 * Contract for a displayable screen: drawing to a Graphics context, loading and releasing
 * resources, key events, and a logic step.
 */
package com.bravaro.rangzidanf.view;

import javax.microedition.lcdui.Graphics;

public interface Showable {
	void show(Graphics g);

	void loadResource();

	void removeResource();

	void keyPressed(int keyCode);

	void keyReleased(int keyCode);

	void keyRepeated(int keyCode);
	
	void logic();
}
