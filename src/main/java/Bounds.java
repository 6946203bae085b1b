/**
 * Stores left, top, width and height, which setBounds replaces together.
 */
public class Bounds
{
 int left=0;
 int top=0;
 int width=0;
 int height=0;

 public void setBounds(int l,int t,int w, int h)
 {
  left=l;
  top=t;
  width=w;
  height=h;
 }

}
