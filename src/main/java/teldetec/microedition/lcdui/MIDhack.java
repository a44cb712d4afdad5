package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The MIDlet that a locked application extends: it shows Key first, which runs initclone() and STARTAPP() after the right password
public abstract class MIDhack extends MIDlet {
	static MIDhack m;
	static Display d;

	protected void startApp() {
		m = this;
		d = Display.getDisplay(this);
		d.setCurrent(new Key());
	}

	public abstract void initclone();

	public abstract void STARTAPP();
}
