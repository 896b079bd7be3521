package app;

  public final class Sprite2
  {
   private int x = -10;
   private int y;

   private int width;  // Width of sprite bitmap.
   private int height; // Height of sprite bitmap.

   /**
    * Only iy, width and height are kept; x stays -10 until setX is called.
    */
   public Sprite2(int ix, int iy, int frames, int width, int height)
   {
      y      = iy;
      this.width  = width;
      this.height = height;
   }

   public final void setX(int ix)
   {
      x = ix;
   }

   public final void setY(int iy)
   {
      y = iy;
   }

   public final int getX()
   {
      return(x);
   }

   public final int getY()
   {
      return(y);
   }

   public final int getWidth()
   {
      return(width);
   }

   public final int getHeight()
   {
      return(height);
   }



}
