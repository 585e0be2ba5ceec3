// Part of the stand-in for convert.exe, the game's own level converter (see convert.exe beside it):
// converts a world in the editor's text format into a level in its binary format.
import java.awt.HeadlessException;
import java.io.File;

import newpack.LoadWorld;
import newpack.SaveWorld;

public class ConvertExe {
	
	public static void main(String[] args) throws SaveWorld.PlayerException {
		LoadWorld.load(new File(args[0]));
		try {
			SaveWorld.saveBinary(new File(args[1]));
		} catch (HeadlessException e) {
			// saveBinary shows "saved!" once the file is written; there is no screen to show it on.
		}
	}
}
