/*
 * Boots MicroEmulator headless with App and keeps the Key screen it shows first, then drives Key
 * by filling its three text fields and firing OK, checking which Alert or screen follows. The
 * tests share one running MIDlet, the static key and the stored password, so they depend on each
 * other.
 */
package teldetec.microedition.lcdui;

import static org.junit.Assert.*;

import javax.microedition.lcdui.*;
import org.junit.*;
import org.junit.runners.MethodSorters;

/**
 * Name order matters: test2 expects the password left by test1, and test3 ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KeyTest {
	static Key key;

	// Waits until the screen is (with is) or is no longer the given one, and returns it
	static Displayable poll(Displayable shown, boolean is) throws Exception {
		// MIDhack.d stays null until startApp runs; after about 5 seconds (100 × 50 ms) it gives
		// up and returns the current screen anyway.
		for (int i = 0; i < 100 && (MIDhack.d == null || (MIDhack.d.getCurrent() == shown) != is); i++)
			Thread.sleep(50);
		return MIDhack.d.getCurrent();
	}

	// Shows key, types into its fields and presses OK; returns the next screen
	static Displayable ok(String password, String newPassword, String confirm) throws Exception {
		if (MIDhack.d.getCurrent() != key) // setCurrent is queued: a late one would hide the next Alert
			MIDhack.d.setCurrent(key);
		poll(key, true);
		((TextField) key.get(0)).setString(password);
		((TextField) key.get(1)).setString(newPassword);
		((TextField) key.get(2)).setString(confirm);
		key.commandAction(new Command("OK", Command.OK, 2), key);
		return poll(key, false);
	}

	static void assertAlert(String title, Displayable shown) {
		assertEquals(title, ((Alert) shown).getTitle());
	}

	@BeforeClass
	public static void start() throws Exception {
		org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", App.class.getName() });
		// Waiting for any non-null screen yields the Key that startApp shows.
		key = (Key) poll(null, false);
	}

	@Test
	public void test1LogIn() throws Exception {
		assertAlert("Sai mật khẩu!", ok("wrong", "", ""));
		Displayable app = ok("demo.example", "", "");
		assertTrue(app instanceof Form && !(app instanceof Key));
	}

	@Test
	public void test2ChangePassword() throws Exception {
		assertAlert("Không phải ngẫu nhiên!", ok("demo.example", "new", "other"));
		assertFalse(ok("demo.example", "new", "new") instanceof Alert);
		// A fresh Key rejecting the old password shows the change outlived the previous instance.
		key = new Key();
		assertAlert("Sai mật khẩu!", ok("demo.example", "", ""));
		assertFalse(ok("new", "", "") instanceof Alert);
		// Deleting the stored record is expected to make the next save fail.
		javax.microedition.rms.RecordStore.openRecordStore("chen_rms_key", true).deleteRecord(1);
		key = new Key();
		assertAlert("Không lưu được mật khẩu!", ok("demo.example", "x", "x"));
	}

	@Test
	public void test3Exit() throws Exception {
		key.commandAction(new Command("Exit", Command.EXIT, 2), key);
		// Exit is handled asynchronously, so this waits up to about 5 seconds for the emulator to
		// drop the MIDlet.
		for (int i = 0; i < 100 && org.microemu.MIDletBridge.getCurrentMIDlet() == MIDhack.m; i++)
			Thread.sleep(50);
		assertNotSame(MIDhack.m, org.microemu.MIDletBridge.getCurrentMIDlet());
	}
}
