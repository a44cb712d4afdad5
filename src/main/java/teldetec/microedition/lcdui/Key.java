/*
 * A login form that gates the application behind a password kept in record 1 of the record store
 * "chen_rms_key". The constructor loads that record, or seeds it with a default on first run.
 * commandAction checks the typed password against it, optionally overwrites the record with a
 * confirmed new password, then calls initclone and STARTAPP.
 */
package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class Key extends Form implements CommandListener {
	private TextField passwordField, newPasswordField, confirmField;
	/**
	 * Holds the password compared on OK, and falls back to the default when the store can't be
	 * read.
	 */
	private String storedPassword;

	Key() {
		super("Đăng nhập");
		this.append(this.passwordField = new TextField("Nhập mật khẩu (m\u0103\u0323c \u0111i\u0323nh demo.example):", null, 100, TextField.PASSWORD));
		this.append(this.newPasswordField = new TextField("Mật khẩu mới:", null, 100, TextField.PASSWORD));
		this.append(this.confirmField = new TextField("Lặp lại mật khẩu:", null, 100, TextField.PASSWORD));
		addCommand(new Command("\u041e\u041a", Command.OK, 2));
		this.addCommand(new Command("Thoa\u0301t Ra", Command.EXIT, 2));
		setCommandListener(this);
		// Load the saved password, or store the default one on first run
		try {
			RecordStore store = RecordStore.openRecordStore("chen_rms_key", true);
			// On an empty store the default is added, and it becomes record 1, which every later
			// read and write uses.
			if (store.getNumRecords() > 0) {
				this.storedPassword = new String(store.getRecord(1), "utf-8");
			} else {
				this.storedPassword = "demo.example";
				// Reads decode as utf-8 while this uses the platform encoding; the default is
				// plain ASCII, so both agree.
				byte[] defaultBytes = "demo.example".getBytes();
				store.addRecord(defaultBytes, 0, defaultBytes.length);
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			this.storedPassword = "demo.example";
		}
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command.getCommandType() == Command.EXIT) {
			MIDhack.m.notifyDestroyed();
		} else {
			// Any command that is not EXIT is treated as OK.
			if (!this.passwordField.getString().equals(this.storedPassword)) {
				MIDhack.d.setCurrent(new Alert("Sai mật khẩu!"), this);
			} else {
				String newPassword = this.newPasswordField.getString();
				// An empty new-password field keeps the current password unchanged.
				if (newPassword.length() > 0) {
					if (!newPassword.equals(this.confirmField.getString())) {
						MIDhack.d.setCurrent(new Alert("Không phải ngẫu nhiên!"), this);
						return;
					}
					try {
						RecordStore store = RecordStore.openRecordStore("chen_rms_key", true);
						byte bytes[] = newPassword.getBytes("utf-8");
						store.setRecord(1, bytes, 0, bytes.length);
						store.closeRecordStore();
					} catch (Exception ex) {
						MIDhack.d.setCurrent(new Alert("Không lưu được mật khẩu!"), this);
						return;
					}
				}
				// Reached only after a correct password and, if a new password was asked for, a
				// successful save.
				MIDhack.m.initclone();
				MIDhack.m.STARTAPP();
			}
		}
	}
}
