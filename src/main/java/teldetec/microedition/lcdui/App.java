package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Form;

// The application behind the lock, the MIDlet that MicroEmulator runs
public class App extends MIDhack {
	private Form form;

	public void initclone() {
		form = new Form("App");
	}

	public void STARTAPP() {
		d.setCurrent(form);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
