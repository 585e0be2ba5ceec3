/*
 * Rebuilds the editor's shared tile list from a level file, in either a fixed-width text format
 * (load) or a binary format (loadBinary). Both methods first record the file name and empty
 * PixelBuilder.tileList, then set PixelBuilder.WORLD_TYPE and call Skybox.updateSkybox and
 * Assets.load before any tile is built, so tiles are initialised against the right asset set. Each
 * parsed record becomes a Tile or TileMovePlatform whose fields are set before init() is called,
 * and is then appended to tileList in file order.
 */
package newpack;

import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;

public class LoadWorld {
	/**
	 * Reader for the text format, held in a static field, so two loads running at the same time
	 * would share it.
	 */
	private static BufferedReader br;
	
	public static void load(File f) {
		PixelBuilder.loadedFile = f.getName();
		PixelBuilder.tileList.clear();
		if(f.exists()) {
			try {
				br = new BufferedReader(new FileReader(f));
				String line = null;
				Tile tmpTile = null;
				while ((line = br.readLine()) != null) {
					// A line of zero or one characters is taken as the world type digit, for
					// example "2"; it can appear anywhere, and tiles parsed before it were
					// initialised with the earlier asset set.
					if(line.length() <= 1) {
						PixelBuilder.WORLD_TYPE = Integer.parseInt(line);
						Skybox.updateSkybox();
						Assets.load(PixelBuilder.WORLD_TYPE);
						continue;
					}
					tmpTile = null;
					// Every tile line starts with a 4-digit id, a 5-digit x and a 5-digit y in
					// pixels, so "0012001600032..." gives id 12 at (160, 32).
					int tmpId = Integer.parseInt(line.substring(0, 4));
					int tmpX = Integer.parseInt(line.substring(4, 9));
					int tmpY = Integer.parseInt(line.substring(9, 14));
								
					//free-size tile with its own texture path
					if(tmpId == 0) {
						int tmpSx = Integer.parseInt(line.substring(14, 18));
						int tmpSy = Integer.parseInt(line.substring(18, 22));
						int tmpZ = Integer.parseInt(line.substring(22, 24));
						// After the 14-character header, an id 0 line holds a 4-digit width, a
						// 4-digit height, a 2-digit z plane and four one-digit flags, with the
						// texture path from column 28 to the end.
						int tmpRot = Integer.parseInt(line.substring(24, 25));
						int tmpCanRot = Integer.parseInt(line.substring(25, 26));
						int tmpMir = Integer.parseInt(line.substring(26, 27));
						int tmpCanMir = Integer.parseInt(line.substring(27, 28));
						String tmpTex = line.substring(28, line.length());
						
						tmpTile = new Tile();
						tmpTile.canMirror = false;
						if(tmpCanMir == 1)	{
							tmpTile.canMirror = true;
							if(tmpMir == 1) {
								tmpTile.state = 4;
							}
						}
						tmpTile.canRotate = false;
						// This runs after the mirror check, so a rotatable tile takes its rotation
						// as state and a mirrored flag of 1 is overwritten.
						if(tmpCanRot == 1) {
							tmpTile.canRotate = true;
							tmpTile.state = tmpRot;
						}
						tmpTile.id = tmpId;
						tmpTile.hitbox = (new Rectangle(tmpX, tmpY, tmpSx, tmpSy));
						tmpTile.zPlane = tmpZ;
						tmpTile.imagePath = tmpTex;
						
						// Texture paths containing any of these fragments set forceSize on the
						// tile before init().
						if(tmpTile.imagePath.contains("palm") || tmpTile.imagePath.contains("snowbg") || tmpTile.imagePath.contains("icicle_group") || tmpTile.imagePath.contains("rock_1") || tmpTile.imagePath.contains("dune") ||
								tmpTile.imagePath.contains("cliffs") || tmpTile.imagePath.contains("snowhills") || tmpTile.imagePath.contains("evergreen") || tmpTile.imagePath.contains("pyramid") ||
								tmpTile.imagePath.contains("cactus") || tmpTile.imagePath.contains("bigsaw") || tmpTile.imagePath.contains("stomper") || tmpTile.imagePath.contains("fuel_tank") || tmpTile.imagePath.contains("auto_shooter_base") || tmpTile.imagePath.contains("steel_framing_bg") || tmpTile.imagePath.contains("crates")
								|| tmpTile.imagePath.contains("outside_bg") || tmpTile.imagePath.contains("cool_tower") || tmpTile.imagePath.contains("metal_bg_slope") || tmpTile.imagePath.contains("metal_bg_hole") || tmpTile.imagePath.contains("metal_bg_up") || tmpTile.imagePath.contains("auto_shooter_base")) {
							tmpTile.forceSize = true;
						}

						tmpTile.init();
						PixelBuilder.tileList.add(tmpTile);
						continue;
					}
					//Block
					else if(tmpId >= 1 && tmpId != 8 && tmpId != 32 && tmpId != 33){
						// Normal blocks skip columns 14 and 15 and always get a 32 by 32 hitbox; a
						// negative id matches none of these branches and its line is dropped.
						String tmpTex = line.substring(16, line.length());
						tmpTile = new Tile();
						tmpTile.hitbox = (new Rectangle(tmpX, tmpY, 32, 32));
						tmpTile.imagePath = tmpTex;
						tmpTile.id = tmpId;
						tmpTile.init();
						PixelBuilder.tileList.add(tmpTile);
						continue;
					}
					//moving platforms
					else if(tmpId == 8 || tmpId == 32 || tmpId == 33){
						// Moving platform lines hold a 3-digit path length in columns 16 to 18,
						// with the texture after it.
						String tmpTex = line.substring(19, line.length());
						tmpTile = new TileMovePlatform();
						tmpTile.hitbox = (new Rectangle(tmpX, tmpY, 32, 32));
						tmpTile.imagePath = tmpTex;
						((TileMovePlatform) tmpTile).vertical = tmpTex.contains("Vertical");
						tmpTile.id = tmpId;
						tmpTile.init();
						((TileMovePlatform) tmpTile).pathX = Integer.parseInt(line.substring(16, 19));
						PixelBuilder.tileList.add(tmpTile);
						continue;
					}
				}
				br.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Reads the binary format through DataInputStream, so numbers are big-endian; the record loop
	 * has no exit condition and ends only when EOFException is thrown at the end of the file.
	 */
	public static void loadBinary(File file) {
		PixelBuilder.loadedFile = file.getName();
		PixelBuilder.tileList.clear();
		if(!file.exists()) {
			return;
		}
		
		float tmpX = 0, tmpY = 0, tmpRot = 0;
		float tmpScaleX = 1f;
		float tmpScaleY = 1f;
		byte tmpZPlane = 0;
		int tmpMirrored = 0;
		int textLen = 0;
		String tmpTextureName = "fg_dirt_5";
		int tmpId = 0;
		// Shared by the skybox name and every texture name; it holds at most 50 bytes.
		byte[] nameBuffer = new byte[50];
		String tmpSkyboxName = "skybox";
	    DataInputStream di = null;
		try {
			di = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			
			//zero-terminated skybox name
			while((nameBuffer[textLen] = di.readByte()) != 0) {
				textLen++;
			}
			byte[] result = new byte[textLen];
			System.arraycopy(nameBuffer, 0, result, 0, textLen);
			
	        tmpSkyboxName =  new String(result);
			// The skybox name picks the world type; an unknown name falls back to the desert type.
			if(tmpSkyboxName.equals("skyboxDesert")) {
				PixelBuilder.WORLD_TYPE = PixelBuilder.TYPE_DESERT;
			} else if(tmpSkyboxName.equals("skyboxSnow")) {
				PixelBuilder.WORLD_TYPE = PixelBuilder.TYPE_SNOW;
			} else if(tmpSkyboxName.equals("skyboxFactory")) {
				PixelBuilder.WORLD_TYPE = PixelBuilder.TYPE_FACTORY;
			} else {
				PixelBuilder.WORLD_TYPE = PixelBuilder.TYPE_DESERT;
			}
			Skybox.updateSkybox();
			Assets.load(PixelBuilder.WORLD_TYPE);
			
			//tile records until end of file
			while(true) {
				Tile tmpTile = null;
				// textLen and tmpRot are reset per record because nameBuffer and these locals are
				// reused across records.
				textLen = 0;
				tmpRot = 0;

				// Each record starts with an unsigned 16-bit id followed by x and y as floats in
				// 32-pixel world units.
				tmpId = di.readUnsignedShort();
				tmpX = di.readFloat();
				tmpY = di.readFloat();
							
				if(tmpId == 0) {
					tmpScaleX = di.readFloat();
					tmpScaleY = di.readFloat();
					// The z plane is stored as an unsigned short but kept as a byte.
					tmpZPlane = (byte) di.readUnsignedShort();
					tmpRot = di.readFloat();
					tmpMirrored = di.readUnsignedByte();
					
					while((nameBuffer[textLen] = di.readByte()) != 0) {
						textLen++;
					}
					result = new byte[textLen];
					System.arraycopy(nameBuffer, 0, result, 0, textLen);
					tmpTextureName = new String(result);
					
					tmpTile = new Tile();
					tmpTile.canRotate = true;
					// Rotation is stored in degrees, so 270 gives state 3; here the mirror check
					// runs after it, so mirrored=1 overrides rotation with state 4.
					tmpTile.state = (int) (tmpRot / 90);
					tmpTile.canMirror = true;
					if(tmpMirrored == 1) {
						tmpTile.state = 4;
					}
					
					// Converts from a centred position with y pointing up to a top-left pixel
					// rectangle with y pointing down around row 240. For x=10, y=5, scale 2 by 1:
					// y becomes 5.5, size 64 by 32, x becomes 320-32=288 and y becomes
					// (240-5.5)*32=7504.
					tmpY = tmpY + tmpScaleY * 0.5f;
					
					tmpScaleX *= 32f;
					tmpScaleY *= 32f;
					tmpX = tmpX * 32f - tmpScaleX * 0.5f;
					tmpY = (240f - tmpY)  * 32f;
					
					tmpTile.id = tmpId;
					tmpTile.hitbox = (new Rectangle((int)tmpX, (int)tmpY, (int) tmpScaleX, (int) tmpScaleY));
					tmpTile.zPlane = tmpZPlane;
					tmpTile.imagePath = tmpTextureName;
					
					if(tmpTile.imagePath.contains("palm") || tmpTile.imagePath.contains("snowbg") || tmpTile.imagePath.contains("icicle_group") || tmpTile.imagePath.contains("rock_1") || tmpTile.imagePath.contains("dune") ||
							tmpTile.imagePath.contains("cliffs") || tmpTile.imagePath.contains("snowhills") || tmpTile.imagePath.contains("evergreen") || tmpTile.imagePath.contains("pyramid") ||
							tmpTile.imagePath.contains("cactus") || tmpTile.imagePath.contains("bigsaw") || tmpTile.imagePath.contains("stomper") || tmpTile.imagePath.contains("fuel_tank") || tmpTile.imagePath.contains("auto_shooter_base") || tmpTile.imagePath.contains("steel_framing_bg") || tmpTile.imagePath.contains("crates")
							|| tmpTile.imagePath.contains("outside_bg") || tmpTile.imagePath.contains("cool_tower") || tmpTile.imagePath.contains("metal_bg_slope") || tmpTile.imagePath.contains("metal_bg_hole") || tmpTile.imagePath.contains("metal_bg_up") || tmpTile.imagePath.contains("auto_shooter_base")) {
						tmpTile.forceSize = true;
					}
					
					tmpTile.init();
					PixelBuilder.tileList.add(tmpTile);
					continue;
				}
				
				//ids
				tmpZPlane = (byte) di.readUnsignedShort();
				tmpTextureName = Tile.IDToTextureMap.get(tmpId);
				
				tmpX *= 32f;
				// For x=3, y=10 the block lands at (96, 7360).
				tmpY = (240f - tmpY) * 32f;
				
				if(tmpId == 8 || tmpId == 32 || tmpId == 33) {
					tmpTile = new TileMovePlatform();
					((TileMovePlatform) tmpTile).vertical = tmpTextureName.contains("Vertical");
					((TileMovePlatform) tmpTile).pathX = (int) (di.readFloat() * 32f);
				}
				else {
					tmpTile = new Tile();
				}
				tmpTile.hitbox = (new Rectangle((int)tmpX, (int)tmpY, 32, 32));
				tmpTile.imagePath = tmpTextureName;
				tmpTile.id = tmpId;
				tmpTile.init();
				PixelBuilder.tileList.add(tmpTile);
			}
		} catch (EOFException e) {
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(di != null) {
				try {
					di.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
