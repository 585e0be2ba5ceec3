/*
 * Turns one entry of PixelBuilder.tileList into fixed-width text fields and prints them as one
 * save line. init must run before savePiece, which reads only the fields init set.
 */
package newpack;

import java.io.PrintWriter;

class SavePiece {

	int tmpPx, tmpPy, tmpId, tmpSX, tmpSY, tmpZ;
	String posX, posY, sizeX, sizeY, id, z, rot, mir, canRot, canMir, imgPath;
	
	public void init(int i){
		
		tmpId = PixelBuilder.tileList.get(i).id;
		tmpPx = PixelBuilder.tileList.get(i).hitbox.x;
		tmpPy = PixelBuilder.tileList.get(i).hitbox.y;	
		tmpSX = PixelBuilder.tileList.get(i).hitbox.width;	
		tmpSY = PixelBuilder.tileList.get(i).hitbox.height;	
		tmpZ = PixelBuilder.tileList.get(i).zPlane;
		
		rot = Integer.toString(PixelBuilder.tileList.get(i).state);
		canRot = "0";
		if(PixelBuilder.tileList.get(i).canRotate){
			canRot = "1";
		}else{
			rot = "0";
		}
		
		canMir = "0";
		if(PixelBuilder.tileList.get(i).canMirror){
			canMir = "1";
		}else{
			mir = "0";
		}
		
		mir = "0";
		if(PixelBuilder.tileList.get(i).state == 4){
			mir = "1";
		}
		
		// Zero padding keeps each field a fixed width, e.g. zPlane 3 becomes "03" and x 160
		// becomes "00160".
		z = String.format("%02d", tmpZ);
		sizeX = String.format("%04d", tmpSX);
		sizeY = String.format("%04d", tmpSY);
		posX = String.format("%05d", tmpPx);
		posY = String.format("%05d", tmpPy);
		id = String.format("%04d", tmpId);
		
		imgPath = PixelBuilder.tileList.get(i).imagePath;
	}
	
	public void savePiece(PrintWriter pw){	
		// Id 0 gets the full record with size, plane and flags. Other ids get only id, position
		// and "00" before the image path.
		if(tmpId == 0){
			pw.println("0000" + posX + posY + sizeX + sizeY + z + rot + canRot + mir + canMir + imgPath);
		}else{
			if(imgPath.contains("movePlatform")){ 
				//save at a different position
				return;
			}
			pw.println(id + posX + posY + "00" +  imgPath);
		}
	}
	
	
}
