// Part of the stand-in for convert.exe, the game's own level converter (see convert.exe beside it):
// converts a world in the editor's text format into a level in its binary format.
import java.awt.HeadlessException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import newpack.LoadWorld;
import newpack.SaveWorld;

public class ConvertExe {
	
	public static void main(String[] args) throws SaveWorld.PlayerException {
		LoadWorld.load(new File(args[0]));
		// saveBinary prints a write error before it shows it, so what it prints tells a failure.
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			SaveWorld.saveBinary(new File(args[1]));
		} catch (HeadlessException e) {
			// saveBinary shows "saved!" or the error once done; there is no screen to show it on.
		}
		System.setErr(err);
		err.print(printed);
		if (printed.size() > 0) {
			System.exit(1);
		}
	}
}
