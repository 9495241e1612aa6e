/*
 * Paints a rectangular frame as a nine-slice from /frame.png, which is cut into a 3x3 grid of
 * tiles: corners go at fixed spots, edge tiles repeat along each side, and the centre tile can
 * optionally fill the interior. Each tile is drawn by clipping to its target cell and offsetting
 * the whole image so the wanted cell falls inside the clip. The caller's clip is restored at the
 * end.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BorderFrame {

  private static Image frameImage=null;
  private static int tileWidth, tileHeight;

  public static final void drawFrame(Graphics g,int x,int y,int width,int height,boolean bg){
		if(frameImage==null){
			try{
				// The image is loaded once and kept. If loading fails, nothing is drawn and the
				// next call tries again.
				frameImage=Image.createImage("/frame.png");
			}catch(Exception e){ return; }
			tileWidth=frameImage.getWidth()/3;
			tileHeight=frameImage.getHeight()/3;
		}
		
		int ox=g.getClipX();
		int oy=g.getClipY();
		int ow=g.getClipWidth();
		int oh=g.getClipHeight();
		
		if(bg){
			for(int i=y;i<(y+height-2*tileHeight);i+=tileHeight){
				for(int j=x;j<(x+width-2*tileWidth);j+=tileWidth){
					// Drawing the sheet one tile up and left of the cell puts its centre tile in
					// the cell. clipRect keeps it inside the interior.
					g.setClip(j+tileWidth,i+tileHeight,tileWidth,tileHeight);
					g.clipRect(x+tileWidth, y+tileHeight, width-tileWidth, height-tileHeight);
					g.drawImage(frameImage ,j,i,Graphics.LEFT|Graphics.TOP);
				}
			}
		}
		
		for(int i=y+tileHeight;i<(y+height-tileHeight);i+=tileHeight){
			g.setClip(x,i,tileWidth,tileHeight);
			g.drawImage(frameImage ,x,i-tileHeight,Graphics.LEFT|Graphics.TOP);
			g.setClip(x+width-tileWidth,i,tileWidth,tileHeight);
			// Drawing at x+width-3*tileWidth puts the sheet's third column on the right edge. The
			// bottom row uses the same trick with tileHeight.
			g.drawImage(frameImage ,x+width-3*tileWidth,i-tileHeight,Graphics.LEFT|Graphics.TOP);
		}
		
		for(int i=x+tileWidth;i<(x+width-tileWidth);i+=tileWidth){
			g.setClip(i,y,tileWidth,tileHeight);
			g.drawImage(frameImage,i-tileWidth,y,Graphics.LEFT|Graphics.TOP);
			g.setClip(i,y+height-tileHeight,tileWidth,tileHeight);
			g.drawImage(frameImage,i-tileWidth,y+height-3*tileHeight,Graphics.LEFT|Graphics.TOP);
		}
		
    g.setClip(x,y,tileWidth,tileHeight);
    g.drawImage(frameImage ,x,y,Graphics.LEFT|Graphics.TOP);

		g.setClip(x+width-tileWidth,y,tileWidth,tileHeight);
    g.drawImage(frameImage ,x+width-3*tileWidth,y,Graphics.LEFT|Graphics.TOP);
  
		g.setClip(x,y+height-tileHeight,tileWidth,tileHeight);
    g.drawImage(frameImage ,x,y+height-3*tileHeight,Graphics.LEFT|Graphics.TOP);
  
		g.setClip(x+width-tileWidth,y+height-tileHeight,tileWidth,tileHeight);
    g.drawImage(frameImage ,x+width-3*tileWidth,y+height-3*tileHeight,Graphics.LEFT|Graphics.TOP);
    g.setClip(ox,oy,ow,oh);
    
  }
  
  
}
