package newpack;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class SaveWorld {
		
		static SavePiece spPlayer = new SavePiece();
		static ArrayList<SavePiece> spSnowballs = new ArrayList<SavePiece>();
		
		/**
		 * Writes one text line per tile, with the player and snowballs last.
		 */
		public static void save(File file){
			
			// The list and the player are static, so both are reset first; otherwise snowballs or a
			// player from an earlier save would be written again.
			spSnowballs.clear();
			spPlayer = null;
			
			if(!file.getAbsolutePath().endsWith(".txt")){
				file = new File(file.getAbsolutePath() + ".txt");	
			}		
			try {
				
				SavePiece sp = new SavePiece();
				PrintWriter pw = new PrintWriter(file);
				
				// The first line is the world type; tile lines follow.
				pw.println(Integer.toString(PixelBuilder.WORLD_TYPE));

				for (int i = 0; i < PixelBuilder.tileList.size(); i++) {
					
					// One SavePiece is reused, and init overwrites every field for each tile.
					sp.init(i);				
					//keep the player and snowballs so they can be saved at the end
					if(PixelBuilder.tileList.get(i).id == 1){
						spPlayer = new SavePiece();
						spPlayer.init(i);
					}else if(PixelBuilder.tileList.get(i).imagePath.contains("snowball")){
						spSnowballs.add(new SavePiece());
						spSnowballs.get(spSnowballs.size()-1).init(i);
					}else{
						sp.savePiece(pw);
					}

					//write move platforms together with their path
					if(sp.imgPath.contains("movePlatform")){
						pw.println(sp.id + sp.posX + sp.posY + "00" + ((TileMovePlatform)PixelBuilder.tileList.get(i)).pathX + sp.imgPath);
					}
				}
				
				//save player and snowball
				if(spPlayer != null){
					spPlayer.savePiece(pw);
				}
				for(SavePiece saveP : spSnowballs){
					saveP.savePiece(pw);
				}
				
				pw.close();
				// PrintWriter keeps write errors, such as a full disk, to itself until asked.
				if(pw.checkError()){
					throw new IOException("the file could not be written");
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, file.getName() + " not saved: " + e.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			JOptionPane.showMessageDialog(null, file.getName() + " saved!");		
		}
		/**
		 * Fails before opening the file unless exactly one player (id 1) is placed; zero players
		 * is rejected too.
		 */
		public static void saveBinary(File file) throws PlayerException{
			if(!file.getAbsolutePath().endsWith(".lvl")){
				file = new File(file.getAbsolutePath() + ".lvl");	
			}
			//Check if only one Player is placed
			int playercount = 0;
			for (Tile tile: PixelBuilder.tileList) {
				if(tile.id == 1){
					playercount++;
				}
			}
			if(playercount != 1){
				throw new PlayerException("Error: Only 1 Player is allowed you have placed " + playercount + " players!");
			}
			
			FileOutputStream file_out = null;
			try {
				file_out = new FileOutputStream(file);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null, file.getName() + " not saved: " + e1.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
				return;
			}
			DataOutputStream bin_writer = new DataOutputStream(new BufferedOutputStream(file_out));
			try{
				//Write Skybox Data
				switch (PixelBuilder.WORLD_TYPE) {
				case PixelBuilder.TYPE_DESERT:
					bin_writer.write(("skyboxDesert").getBytes());
					break;
				case PixelBuilder.TYPE_SNOW:
					bin_writer.write(("skyboxSnow").getBytes());
					break;
				case PixelBuilder.TYPE_FACTORY:
					bin_writer.write(("skyboxFactory").getBytes());
					break;
			}
			// End of string
			bin_writer.write(0);
			//Entites:
			
			float posX, posY;
			ArrayList<Tile> saveLater = new ArrayList<Tile>();
			// Save Entities
			for(Tile tile: PixelBuilder.tileList) {
				//Don't write the Level Player just yet.
				if(tile.id == 1){
					// The player goes to index 0, so it is written before any snowball.
					saveLater.add(0, tile);
					continue;
				}
				//Don't write the Snow Balls we must write them later!
				if(tile.imagePath.contains("snowball")){
					saveLater.add(tile);
					continue;
				}	
				
				// Default Position
				posX = (float)tile.hitbox.x/32;
				// Pixels become units of 32 and y is flipped against 240: hitbox.y=320 gives
				// 240-10=230.
				posY = 240 - (float)tile.hitbox.y/32;

				// Blocks Orientation
				if(tile.id == 0){
					float tmpSzX = (float)tile.hitbox.width/32;
					float tmpSzY = (float)tile.hitbox.height/32;
					// State 4 (mirror) gives 360 degrees here; the mirror flag is written
					// separately.
					float tmpAngl = tile.state * 90; 
					boolean tmpMirror = (tile.state == 4);
					// Center Position
					posX += 0.5F * tmpSzX;
					posY += -0.5F * tmpSzY; 
					//Block Header: ID + Bounding box + Position + Texture Infos
					bin_writer.writeShort(tile.id);
					bin_writer.writeFloat(posX);
					bin_writer.writeFloat(posY);
					bin_writer.writeFloat(tmpSzX);
					bin_writer.writeFloat(tmpSzY);
					bin_writer.writeShort(tile.zPlane);
					bin_writer.writeFloat(tmpAngl);
					bin_writer.write(tmpMirror ? 1 : 0);
					bin_writer.write(tile.imagePath.getBytes());
					bin_writer.write(0); // End of string
				}else{
					// Regular Entities					
					if(tile.imagePath.contains("movePlatform")){
						bin_writer.writeShort(tile.id);
						bin_writer.writeFloat(posX);
						bin_writer.writeFloat(posY);
						bin_writer.writeShort(tile.zPlane);
						
						//Path length of the move platform, in tiles
						bin_writer.writeFloat(((TileMovePlatform)tile).pathX / 32f);
					}else{
						bin_writer.writeShort(tile.id);
						bin_writer.writeFloat(posX);
						bin_writer.writeFloat(posY);
						bin_writer.writeShort(tile.zPlane);
					}
				}
			}
			
			//Rest of Entities
			for(Tile tile:saveLater){
				//Default Position
				posX = (float)tile.hitbox.x/32;
				posY = 240 - (float)tile.hitbox.y/32;
				
				//Write regular Entity Header
				bin_writer.writeShort(tile.id);
				bin_writer.writeFloat(posX);
				bin_writer.writeFloat(posY);
				bin_writer.writeShort(tile.zPlane);
			}
			// Flushed here, so a write error such as a full disk is reported below.
			bin_writer.flush();

		}catch(IOException e){
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, file.getName() + " not saved: " + e.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
			return;
		}finally{
			try {
				// Closing also runs after an IOException.
				bin_writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
			JOptionPane.showMessageDialog(null, file.getName() + " saved!");	
			
	}
		/**
		 * Thrown by saveBinary when the player count is not exactly one.
		 */
		public static class PlayerException extends Exception {

			private static final long serialVersionUID = 1L;
			PlayerException(){}
			PlayerException(String message){
			        super(message);
			    }
			}
	}
