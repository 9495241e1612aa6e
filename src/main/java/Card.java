/*
 * Holds one card's value, colour, state and screen position, and paints it from sprite sheets that
 * the first constructor call loads into shared statics. draw paints the back while state is 0 and
 * the face while state is 1. It picks number and colour cells by offsetting a whole sheet under a
 * clip rectangle. The drawing methods leave the Graphics clip at their last region.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Card {

  byte type;   //el tipo de la carta
  byte value;  //el valor de la carta
  byte color;  //el color de la carta
  byte variant; 
  byte mark;
  boolean faceDown;
  /**
   * draw shows the back for 0 and the face for 1. Other values draw nothing.
   */
  byte state;
  byte extraState;

  int x;       //x es la coordenada de la carta
  int y;       //y es la coordenada de la carta
  int homeX;   //x donde la carta regresa
  int homeY;   //y donde la carta regresa

  //imagenes
  private static Image rollImage;
  private static int rollWidth=8;
  private static int rollCutWidth=6;
  private static int rollHeight;
  
  public static Image wildImage;
  public static Image colorImage;
  public static Image backImage;
  public static Image numberImage;
  public static int backWidth;
  public static int backHeight;
  public static int colorWidth;
  public static int colorHeight;
  public static int numberWidth;
  public static int numberHeight;
  public static int stackWidth;
  
  /**
   * Every card starts at the home spot (42,182) in state 0. Images load only while wildImage is
   * null, and any exception is swallowed, so sheets loaded before a failure stay set and the later
   * ones stay null. stackWidth is recomputed on each call.
   */
  public Card(byte value,byte color){
    this.value=value;
    this.color=color;
    this.x=42;
    this.y=182;
    this.homeX=42;
    this.homeY=182;
    state=0;
	  extraState=0;
    try{if(wildImage == null){
      wildImage   = Image.createImage("/card_wild.png");
      colorImage  = Image.createImage("/card_color.png");
      backImage	  = Image.createImage("/card_bg.png");
      numberImage = Image.createImage("/card_num.png");
      rollImage   = Image.createImage("/card_roll.png");
      // card_bg.png holds two frames side by side: the left one is the back and the right one is
      // the face background.
      backWidth   = backImage.getWidth() / 2;
      backHeight  = backImage.getHeight();

			colorWidth  = colorImage.getWidth() / 4;
			colorHeight = colorImage.getHeight();

			// card_num.png is a grid of 14 columns and 2 rows. draw picks the row from the colour
			// and the column from the value.
			numberWidth = numberImage.getWidth() / 14;
			numberHeight = numberImage.getHeight() / 2;
			rollHeight = rollImage.getHeight();
		}}catch(Exception ex){ }
    stackWidth=88+backWidth*2-8;
  }
  
   
  /**
   * Copies every field except extraState, which the target keeps.
   */
  public final void copyTo(Card to){
    /*copio la carta*/
    to.value=this.value;
    to.type=this.type;
    to.color=this.color;
    to.variant=this.variant;
    to.mark=this.mark;
    to.faceDown=this.faceDown;
    to.state=this.state;
    to.x=this.x;
    to.y=this.y;
    to.homeX=this.homeX;
    to.homeY=this.homeY;
  }
  

  
  
  
  /*Esta es la función que deja la carta en su estado default*/
  public final void reset(){
    x=42;
    y=182;
    homeX=42;
    homeY=182;
    state=0;
	}
    

  public final void drawBack(Graphics g,int yellowX,int yellowY,int blueX,int blueY){
    g.setClip(x,y,backWidth,backHeight);
    g.drawImage(backImage,x,y,Graphics.LEFT|Graphics.TOP);
  }
    
  public final void drawRoll(final Graphics g,final int step){
		// Step 1 draws the first rollWidth-wide strip. Step 2 draws a rollCutWidth slice, the
		// third strip for colours below 2 and the second otherwise. Any other step draws nothing.
		if(step == 1){
			g.setClip(x, y, rollWidth, rollHeight);
			g.drawImage(rollImage, x, y, Graphics.LEFT | Graphics.TOP);
			return;
		}

		if(step == 2){
			if(color < 2){
				g.setClip(x, y, rollCutWidth, rollHeight);
				g.drawImage(rollImage,
					x - rollWidth - rollCutWidth, y,
					Graphics.LEFT | Graphics.TOP
				);
			}
			else{
				g.setClip(x, y, rollCutWidth, rollHeight);
				g.drawImage(rollImage, x - rollWidth, y, Graphics.LEFT | Graphics.TOP);
			}
		}

	} 
    
  


  public final void draw(Graphics g){
	
		/*Hay que pintar el numero*/
		if(state == 0) {
			g.setClip(x, y, backImage.getWidth() / 2, backImage.getHeight());
			g.drawImage(backImage, x, y, Graphics.LEFT | Graphics.TOP);
		}
		else if(state == 1) {

			// Value 0 shows the whole wild image and skips the number and colour layers.
			if(value == 0) {
				g.setClip(x, y, wildImage.getWidth(), wildImage.getHeight());
				g.drawImage(wildImage, x, y, Graphics.LEFT | Graphics.TOP);
				return;
			}
			
			g.setClip(x, y, backWidth, backHeight);
	
			// Shifting the sheet left by backWidth brings its right-hand face frame into the clip.
			g.drawImage(backImage, x - backWidth, y, Graphics.LEFT | Graphics.TOP);
			/*Número*/
			g.setClip(x + (backWidth - numberWidth) / 2, y + 3, numberWidth, numberHeight);
			// Colours 0 and 1 take number cells from the top row. Other colours shift the sheet up
			// by numberHeight to use the bottom row.
			if(color < 2) {
				// Value 1 uses column 13, values 2 to 9 use their own column, and values above 10
				// use value-1, so 12 lands on column 11.
				if(value == 1) {
					g.drawImage(
						numberImage,
						x + (backWidth - numberWidth) / 2 - (numberWidth * 13),
						y + 3,
						Graphics.LEFT | Graphics.TOP
					);
				}
				else if(value == 10) {
					// Ten is drawn as two cells: column 1 on the left, then column 0 placed
					// numberWidth-1 pixels to its right, so the two overlap by one pixel.
					g.setClip(
						x + (backWidth - numberWidth * 2) / 2, y + 3,
						numberWidth, numberHeight
					);
					g.drawImage(
						numberImage,
						x + (backWidth - numberWidth * 2) / 2 - (numberWidth),
						y + 3,
						Graphics.LEFT | Graphics.TOP
					);
					g.setClip(
						x + (backWidth - numberWidth * 2) / 2 + (numberWidth - 1),
						y + 3, numberWidth, numberHeight
					);
					g.drawImage(
						numberImage,
						x + (backWidth - numberWidth * 2) / 2 + (numberWidth - 1),
						y + 3,
						Graphics.LEFT | Graphics.TOP
					);
				}
				else if(value < 10) {
					g.drawImage(
						numberImage,
						x + (backWidth - numberWidth) / 2 - (value * numberWidth),
						y + 3,
						Graphics.LEFT | Graphics.TOP
					);
				}
				else if(value > 10) {
					g.drawImage(
						numberImage,
						x + (backWidth - numberWidth) / 2 - ((value - 1) * numberWidth),
						y + 3,
						Graphics.LEFT | Graphics.TOP
					);
				}
			}
			else {
				if(value == 1) {
					g.drawImage(
						numberImage,
						x + (backWidth - numberWidth) / 2 - (numberWidth * 13),
						y - numberHeight + 3,
						Graphics.LEFT | Graphics.TOP
					);
				}
				else if(value == 10) {
					g.setClip(
						x + (backWidth - numberWidth * 2) / 2, y + 3,
						numberWidth, numberHeight
					);
					g.drawImage(
						numberImage,
						x + (backWidth - numberWidth * 2) / 2 - (numberWidth),
						y - numberHeight + 3,
						Graphics.LEFT | Graphics.TOP
					);
					g.setClip(
						x + (backWidth - numberWidth * 2) / 2 + (numberWidth - 1),
						y + 3, numberWidth, numberHeight
					);
					g.drawImage(
						numberImage,
						x + (backWidth - numberWidth * 2) / 2 + (numberWidth - 1),
						y - numberHeight + 3,
						Graphics.LEFT | Graphics.TOP
					);
				}
				else if(value < 10) {
					g.drawImage(
						numberImage,
						x + (backWidth - numberWidth) / 2 - (value * numberWidth),
						y - numberHeight + 3,
						Graphics.LEFT | Graphics.TOP
					);
				}
				else if(value > 10) {
					g.drawImage(
						numberImage,
						x + (backWidth - numberWidth) / 2 - ((value - 1) * numberWidth),
						y - numberHeight + 3,
						Graphics.LEFT | Graphics.TOP
					);
				}
			}

			// The colour mark is column color of the four-column colour sheet, centred
			// horizontally at half the card's height.
			g.setClip(x + (backWidth - colorWidth) / 2, y + backHeight / 2, colorWidth, colorHeight);
			
			g.drawImage(
				colorImage,
				x + (backWidth - colorWidth) / 2 - (color * colorWidth),
				y + backHeight / 2,
				Graphics.LEFT | Graphics.TOP
			);

			}
		
	}
}
