import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

	private int spacing;
	private Hashtable charIndex; /*Mapea un caracter a un indice para glyphX y glyphWidth*/
	
	private String imagePath;
	private String metricsPath;
	private int sheetDataStart=0;
	private int sheetDataEnd=0;
	private Image sheet=null;
	private int defaultCharWidth;
	private Font fallbackFont;
	private Object currentKey;
	public static boolean useClipRect=false;
	
	private int[] glyphX, glyphWidth;
	private int lineHeight;
	private int colorR=0x000000,colorG=0x000000,colorB=0x000000;
	private long[] crcTable=null;
	private int crcReady=0;
	private Hashtable dataCache;
	private Hashtable imageCache=new Hashtable();
	private int wrapX;

	
	/**
	 * La extension del archivo imagen debe ser png
	 * La extension del los datos de longitud debe ser chw
	 * @param nombre Ruta base de los archivos, sin extension
	 */
	public BitmapFont(String nombre) throws IOException{
		imagePath=null;
		metricsPath=null;
		if(nombre==null){
			initMetrics(null);
			return;
		}
		imagePath=new StringBuffer().append(nombre).append(".png").toString();
		metricsPath=new StringBuffer().append(nombre).append(".chw").toString();
		initMetrics(Image.createImage(imagePath));
	}


	
	/**
	 * If either path is null, the font falls back to the small plain system font.
	 */
	public BitmapFont(String imagePath,String metricsPath) throws IOException{
		if((imagePath==null)||(metricsPath==null)){
			initMetrics(null);
			return;
		}
		this.imagePath=imagePath;
		this.metricsPath=metricsPath;
		initMetrics(Image.createImage(imagePath));
	}
  
  

  
  
  
  
  /**
   * Builds the 256-entry table for the reflected CRC-32 polynomial used by PNG chunk CRCs. It is
   * built lazily and dropped after each recolour.
   */
  private void buildCrcTable(){
  	long n,c;
  	int k;
  	if(crcTable==null) crcTable = new long[256];
  	for(n=0;n<256;n++){
  		c=n;
  		for(k=0;k<8;k++){
  			if((c&1)==1) c=0xedb88320L^(c>>1);
  			else c>>=1;
  		}  		
  		crcTable[(int)n]=c;
  	}
  	crcReady=1;
  }
  
  private long crcUpdate(long crc,byte[] buf, int len){
  	long c=crc;
  	int n;
  	if(crcReady==0) buildCrcTable();
  	for(n=0;n<len;n++){
  		// buf[n] is sign-extended, so masking with 255 keeps the table index in 0..255.
  		c=crcTable[(int)(c^buf[n])&255]^(c>>8);
  	}
  	return c;
  }
  
  private long crc32(byte[] buf, int len){
  	// Initial and final inversion with 0xffffffff, as the PNG chunk CRC requires.
  	return crcUpdate(0xffffffffL,buf,len)^0xffffffffL;
  }
  
	/**
	 * A component of -1 stands for 0xff in the fallback colour. The cache key below packs r, g and
	 * b into one int, so (255,0,0) gives 0xFF0000.
	 */
	public final void setColor(int r,int g,int b){
		colorR=(r==-1)?0xff:r;
		colorG=(g==-1)?0xff:g;
		colorB=(b==-1)?0xff:b;
		// Recolouring only applies to a bitmap sheet. The fallback font just uses the stored
		// colour.
		if((imagePath==null)||(sheet==null)) return;
		Integer key=new Integer((r<<16)+(g<<8)+b);
		if(dataCache==null) dataCache=new Hashtable();
		if(dataCache.containsKey(key)){
			selectSheet(key);
			return;
		}
		ByteArrayOutputStream all=new ByteArrayOutputStream();
		ByteArrayOutputStream fix=new ByteArrayOutputStream();
		DataInputStream input=new DataInputStream(this.getClass().getResourceAsStream(imagePath));
	  try{
	    // The read loop always ends by an exception. EOFException is the normal end and is not
	    // printed.
	    while(true){
	    	 all.write(input.readByte());
	    }
	  }catch(java.io.IOException ioex){
		 	try{ 
	 			input.close();
		  }catch(java.io.IOException ex){
		 	  ex.printStackTrace();
		  }
		  System.gc();
	    if(!(ioex instanceof java.io.EOFException)) ioex.printStackTrace();
	  }
	  /*PROCESO*/
	 	for(int i=0;i<4;i++) fix.write(all.toByteArray()[sheetDataStart+i]);
	 	// This is the big-endian PLTE data length. fix then holds length, type and data, so 16
	 	// colours give 4+4+48 bytes.
	 	int largo=((fix.toByteArray()[0]&0xFF)<<24)|((fix.toByteArray()[1]&0xFF)<<16)|((fix.toByteArray()[2]&0xFF)<<8)|(fix.toByteArray()[3]&0xFF);
	 	for(int i=0;i<largo+4;i++) fix.write(all.toByteArray()[sheetDataStart+4+i]);
	 	// Starting at 8 skips the length and type. The scan walks 3-byte RGB entries to the first
	 	// pure-black one, and that entry takes the requested colour. A palette with no black
	 	// entry is kept as it is.
	 	int i=8;
	 	while(i<fix.toByteArray().length) if((fix.toByteArray()[i]==0)&&(fix.toByteArray()[i+1]==0)&&(fix.toByteArray()[i+2]==0)) break;
	 	else i+=3;
	 	byte[] plte=fix.toByteArray();
	 	if(i<plte.length){
	 	plte[i++]=(byte)(r&0xff);
	 	plte[i++]=(byte)(g&0xff);
	 	plte[i]=(byte)(b&0xff);
	 	}
	 	fix.reset();
	 	for(int j=0;j<plte.length;j++) fix.write(plte[j]);
	 	plte=null;
	 	System.gc();
	 	// The CRC covers chunk type and data but not the 4-byte length, so the first 4 bytes are
	 	// left out.
	 	byte[] newplte=new byte[fix.toByteArray().length-4];
	 	for(int j=0;j<newplte.length;j++) newplte[j]=fix.toByteArray()[j+4];
	 	long crc=crc32(newplte,newplte.length);
	 	newplte=null;
	 	fix.write((byte)((crc&0xFF000000)>>24));
	 	fix.write((byte)((crc&0xFF0000)>>16));
	 	fix.write((byte)((crc&0xFF00)>>8));
	 	fix.write((byte)(crc&0xFF));
	 	// Skips the old length, type, data and CRC. It then copies any chunks up to the IDAT
	 	// length field, so the cached span has the same size as the original.
	 	for(int j=sheetDataStart+4+largo+4+4;j<sheetDataEnd;j++) fix.write(all.toByteArray()[j]);
	 	dataCache.put(key,fix.toByteArray());
	 	all=null;
	 	fix=null;
	 	input=null;
	 	// The CRC table is freed to save heap. Resetting crcReady makes the next recolour rebuild
	 	// it.
	 	crcTable=null;
	 	crcReady=0;
	 	System.gc();
	  /* El sheet se debe seleccionar al final*/
	 	selectSheet(key);
	}
	
	
	/**
	 * Caches the unmodified span from PLTE up to IDAT under key, so the original colours can be
	 * selected again.
	 */
	public final void cacheData(Object key){
	  if(imagePath==null) return;
	  if(dataCache==null) dataCache=new Hashtable();
		DataInputStream input=new DataInputStream(this.getClass().getResourceAsStream(imagePath));
		ByteArrayOutputStream buff=new ByteArrayOutputStream();
	  try{
	    while(true){
	     	buff.write(input.readByte());
	    }
	  }catch(java.io.IOException ioex){
		 	try{ 
	 			input.close();
		  }catch(java.io.IOException ex){
		 	  ex.printStackTrace();
		  }
		  System.gc();
	    if(!(ioex instanceof java.io.EOFException)) ioex.printStackTrace();
	  }
	  /*PROCESO*/
	  /* EXTRAER EL CHUNK PLTE*/
	  ByteArrayOutputStream data=new ByteArrayOutputStream();
		for(int i=sheetDataStart;i<sheetDataEnd;i++) data.write(buff.toByteArray()[i]);
	  dataCache.put(key,data.toByteArray());
	 	buff=null;
	 	data=null;
		input=null;
		System.gc();
	}	
	
		
	/**
	 * dataCache must already exist, through setColor or cacheData. The .plte file must hold
	 * exactly the span from the PLTE length field up to IDAT.
	 */
	public final void cachePalette(Object key,String nombre){
	  if(nombre==null) return;
		if(dataCache.containsKey(key)) return;
		DataInputStream input=new DataInputStream(this.getClass().getResourceAsStream(new StringBuffer().append(nombre).append(".plte").toString()));
		ByteArrayOutputStream all=new ByteArrayOutputStream();
	  try{
	    while(true){
	     	all.write(input.readByte());
	    }
	  }catch(java.io.IOException ioex){
		 	try{ 
	 			input.close();
		  }catch(java.io.IOException ex){
		 	  ex.printStackTrace();
		  }
		  System.gc();
	    if(!(ioex instanceof java.io.EOFException)) ioex.printStackTrace();
	  }
	  /*PROCESO*/
	  dataCache.put(key,all.toByteArray());
    all=null;
		input=null;
		System.gc();
	}	

	

	public final void selectSheet(Object key){
		/*Esta condicion evita que se seleccione 2 veces la misma key si se cambia de key y se selecciona 2 veces el valor debe ir al final*/
		if(key.equals(currentKey)) return;
		// A null key throws in equals above. A key that was never cached is ignored.
		if(dataCache==null || !dataCache.containsKey(key)) return;
		if(!imageCache.containsKey(key)){
			byte[] newdata=(byte[]) dataCache.get(key);
			ByteArrayOutputStream buff=new ByteArrayOutputStream();
			DataInputStream input=new DataInputStream(this.getClass().getResourceAsStream(imagePath));
		  try{
		    while(true){
		     	buff.write(input.readByte());
		    }
		  }catch(java.io.IOException ioex){
			 	try{ 
		 			input.close();
			  }catch(java.io.IOException ex){
			 	  ex.printStackTrace();
			  }
			  System.gc();
		    if(!(ioex instanceof java.io.EOFException)) ioex.printStackTrace();
		  }
		  int i=0;
		  byte[] all=buff.toByteArray();
		  // The cached span overwrites the original bytes in place. Its length must match the
		  // span, or the PNG chunk layout breaks.
		  for(int j=sheetDataStart;j<newdata.length+sheetDataStart;j++) all[j]=newdata[i++];
		  sheet=Image.createImage(all,0,all.length);
		  // The decoded Image is kept per key, so later switches skip the reread and decode.
		  imageCache.put(key,sheet);
	  	buff=null;
	  	input=null;
	  	System.gc();
	  }
		else{
			sheet=(Image) imageCache.get(key);
		}
	  currentKey=key;
	}
	
	
	private void initMetrics(Image image){
		if(image==null){
			fallbackFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			return;
	  }
		sheet = image;
		charIndex=new Hashtable();
		DataInputStream input=new DataInputStream(this.getClass().getResourceAsStream(metricsPath));
		ByteArrayOutputStream buff=new ByteArrayOutputStream();
		int i=0,gX=0;
	  try{
	    while(true){
	     	buff.write(input.readByte());
	    }
	  }catch(java.io.IOException ioex){
		 	try{ 
	 			input.close();
		  }catch(java.io.IOException ex){
		 	  ex.printStackTrace();
		  }
		  System.gc();
	    if(!(ioex instanceof java.io.EOFException)) ioex.printStackTrace();
	  }
	  
	  /*PROCESO*/
	  /*El chw esta formado de la siguiente manera :
	  char1Byte1-char1Byte2-char1Ancho-char2Byte1-char2Byte2-char2Ancho..."TODA LA TABLA"
	  AnchoLoLee tomando el char que se quiere encontrar cuando se tiene el i */
	  glyphX=new int[buff.size()/3];
	  glyphWidth=new int[buff.size()/3];
	  i=0;
		// Each .chw entry is 3 bytes: a big-endian 16-bit char, then a signed width byte, so
		// widths must stay below 128. After entry k, i is 3(k+1), so i/3-1 gives k. Glyph x
		// offsets accumulate, so widths 4,5,3 give 0,4,9.
		while(i<buff.size()){
			char letra=(char)(((buff.toByteArray()[i++]&0xFF)<<8)|(buff.toByteArray()[i++]&0xFF));
			byte ancho=buff.toByteArray()[i++];
			charIndex.put(new Character(letra),new Integer(i/3-1));
			glyphX[i/3 - 1] = gX;
			glyphWidth[i/3 - 1] = ancho;
			gX += ancho;
		}
		buff=null;
		/* PARA PINTAR IMAGENES CON COLORES HAY QUE SOLO LEER LA POARTE QUE TIENE A LA TABLA PLTE (EN EL HEADER) PA DELANTE */
		input=new DataInputStream(this.getClass().getResourceAsStream(imagePath));
		buff=new ByteArrayOutputStream();
		int necesito=0;
		String aqui="PLTE";
	  try{
	    while(true){
	     	buff.write(input.readByte());
	    }
	  }catch(java.io.IOException ioex){
		 	try{ 
	 			input.close();
		  }catch(java.io.IOException ex){
		 	  ex.printStackTrace();
		  }
		  System.gc();
	    if(!(ioex instanceof java.io.EOFException)) ioex.printStackTrace();
	  }
		while(necesito<buff.size()){
			if(	(buff.toByteArray()[necesito]==aqui.getBytes()[0])
					&&(buff.toByteArray()[necesito+1]==aqui.getBytes()[1])
					&&(buff.toByteArray()[necesito+2]==aqui.getBytes()[2])
					&&(buff.toByteArray()[necesito+3]==aqui.getBytes()[3])) break;
			necesito++;
		}
		// This points at the 4-byte length field in front of "PLTE", since a chunk starts with its
		// length.
		sheetDataStart=necesito-4;
		necesito+=5;
		aqui="IDAT";
		while(necesito<buff.size()){
			if(	(buff.toByteArray()[necesito]==aqui.getBytes()[0])
					&&(buff.toByteArray()[necesito+1]==aqui.getBytes()[1])
					&&(buff.toByteArray()[necesito+2]==aqui.getBytes()[2])
					&&(buff.toByteArray()[necesito+3]==aqui.getBytes()[3])) break;
			necesito++;
		}
		// This is the length field of the first IDAT chunk. The span from sheetDataStart up to
		// here is what gets recoloured or swapped.
		sheetDataEnd=necesito-4;
	  buff=null;
	  input=null;
		lineHeight = sheet.getHeight();
		spacing=1;
		// A space's width is used for unknown and zero-width glyphs. If the font has no space, 3
		// is used.
		try{defaultCharWidth = glyphWidth[((Integer)charIndex.get(new Character(' '))).intValue()];}catch(Exception e){defaultCharWidth=3;}
	  System.gc();
	}

	/**
	 * Accesores
	 */
	
	/**
	 * Sets the spacing between characters.
	 * @param sp Number of pixels between characters
	 */
	public final void setSpacing(int sp){
		spacing = sp;
	}
	public final void setDefaultCharWidth(int defaultWidth){
		defaultCharWidth=defaultWidth;
	}
	
	/**
	 * Returns the height of a line for this font.
	 */
	public final int getLineHeight(){
		if (sheet == null) return fallbackFont.getHeight();
		return lineHeight;
	}
	public final void setLineHeight(int lineH){
		lineHeight=lineH;
	}
	

	/**
	 * Obtiene el ancho de cierto texto usando esta font
	 */
	public final int getStringWidth(String s){
		if (sheet == null) {
			if (s == null) return -1;
			else return fallbackFont.stringWidth(s);
		}
		int width=0;
		// Each glyph adds its width plus spacing, and the trailing spacing is removed. Widths 4
		// and 5 with spacing 1 give 10. A zero-width glyph adds defaultCharWidth with no spacing.
		for(int i=s.length()-1;i>=0;i--){
			if(charIndex.containsKey(new Character(s.charAt(i)))){
				int elem=((Integer)charIndex.get(new Character(s.charAt(i)))).intValue();
				if((glyphWidth[elem]==0)) width+=defaultCharWidth;
				else width+=glyphWidth[elem]+spacing;
			}else{
				width+=defaultCharWidth+spacing;
			}
		}
		width-=spacing;
		return width;
	}

	
	/**
	 * Obtiene el string que llega a caber en ese sector
	 */
	public final String fitText(String str, int x, int y){
		StringBuffer buff=new StringBuffer();
		int i,j,width;
		j=width=0;
		for(i=0;i<str.length();i++){
			if(charIndex.containsKey(new Character(str.charAt(i)))){
				int elem=((Integer)charIndex.get(new Character(str.charAt(i)))).intValue();
				// The 176x220 screen bounds are fixed here. Characters are kept from the first
				// on-screen one until the next off-screen one. Unknown characters become spaces.
				if((x+width)<0 || (x+width)>176 || y<0 || y>220){
					if(j!=0) break;
				}
				else{
					// This records the x of the first kept glyph so drawString can start there.
					if(j==0) wrapX=x+width;
					buff.append(str.charAt(i));
					j++;
				}
				width += (glyphWidth[elem]==0)?defaultCharWidth:glyphWidth[elem]+spacing; 
			}else{
				if((x+width)<0 || (x+width)>176 || y<0 || y>220){
					if(j!=0) break;
				}
				else{
					if(j==0) wrapX=x+width;
					buff.append(' ');
					j++;
				}
				width+=defaultCharWidth+spacing;
			}
		}
		return new String(buff);
	}

	
	/**
	 * Draw a string in the given Graphics context, anchored at the given location.
	 * Characters not in the font are skipped. If no part of the string fits on screen, nothing is drawn and -1 is returned.
	 * @param g Graphics context
	 * @param str String to draw
	 * @param x calculated from anchor point
	 * @param y calculated from anchor point
	 * @param anchor position to match the x,y values with
	 * @return width of the string; -1 if it could not be drawn
	 */
	public final int drawString(Graphics g, String str, int x, int y, int anchor){
		if(str==null) return -1;
		if(str.equals("")) return -1;
		if (sheet == null) {
			g.setColor(colorR,colorG,colorB);
			g.setFont(fallbackFont);
			g.drawString(str, x, y, anchor);
		}
		else{
			int ox=g.getClipX();
			int oy=g.getClipY();
			int ow=g.getClipWidth();
			int oh=g.getClipHeight();
			int i,width;
			width=getStringWidth(str);
			// With a width of 30 centred, x moves left by 15. RIGHT puts the last pixel at x.
			if((anchor&Graphics.HCENTER)!=0) x-=width>>1;
			else if((anchor&Graphics.RIGHT)!=0) x-=(width-1);
			if((anchor&Graphics.VCENTER)!=0) y-=(lineHeight)>>1;
			else if((anchor&Graphics.BOTTOM)!=0) y-=(lineHeight-1);
			str=fitText(str,x,y);
			if(str.equals("")) return -1;
			if(x<0){
				// Characters left of the screen were dropped by fitText, so drawing resumes at the
				// first kept glyph's x.
				x=wrapX;
			}
			for(i=0;i<str.length();i++){
				if(charIndex.containsKey(new Character(str.charAt(i)))){
					int elem=((Integer)charIndex.get(new Character(str.charAt(i)))).intValue();
					char caracter=str.charAt(i);
					int bajar=0;
					// Descender letters are drawn one pixel lower.
					if((caracter=='g')||(caracter=='j')||(caracter=='p')||(caracter=='q')||(caracter=='y')) bajar=1;
					// With useClipRect the glyph clip is intersected with the caller's clip
					// instead of replacing it.
					if(!useClipRect) g.setClip(x,y+bajar,glyphWidth[elem],sheet.getHeight()+2);
					else{
						g.setClip(ox,oy,ow,oh);
						g.clipRect(x,y+bajar,glyphWidth[elem],sheet.getHeight()+2);
					}
	
					// Offsetting by glyphX puts this glyph's column of the sheet under the clip.
					g.drawImage(sheet, x - glyphX[elem], 1 + y + bajar, Graphics.LEFT|Graphics.TOP);
					x+=(glyphWidth[elem]==0)?defaultCharWidth:glyphWidth[elem]+spacing;
				}else{
					x+=defaultCharWidth+spacing;
				}
			}
			g.setClip(ox,oy,ow,oh);
			// This returns the untrimmed string width, even when fitText dropped characters.
			return width;
		}
		return getStringWidth(str);
	}
}
