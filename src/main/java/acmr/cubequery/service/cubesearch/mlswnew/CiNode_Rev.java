/*
 * Node of a reversed character trie like FcCiNode_Rev, but children sit in a ListHashMap and each
 * node records its own character as key, its depth, and the text it spells back to the root.
 * Characters keep their case as given. A node defaults to sort other and qz 1, and addNode reports
 * how many nodes it created.
 */
package acmr.cubequery.service.cubesearch.mlswnew;

import acmr.util.IKeyible;
import acmr.util.ListHashMap;

public class CiNode_Rev implements IKeyible {
	private String key="";
	private String cname="";
	private String repname = "";
	private String sort = "other";
	private double qz = 1;
	private boolean ifdel ;
	private boolean ifci = false;
	/**
	 * Under a root with ceng 0 and empty cname, each child is one deeper, so ceng equals the
	 * length of cname.
	 */
	private int ceng;
	private ListHashMap<CiNode_Rev> child;
	public CiNode_Rev()
	{
		this.ifdel = false;
		this.ceng = 0;
		this.child = new ListHashMap<CiNode_Rev>();
	}
	
	public void setKey(String key){this.key=key;}
    public String getCname(){return this.cname;}
    public void setCname(String cname){this.cname=cname;}
    public String getRepname(){return this.repname;}
    public void setRepname(String repname){this.repname=repname;}
    public String getSort(){return this.sort;}
    public void setSort(String sort){this.sort=sort;}
    public double getQz(){return this.qz;}
    public void setQz(double qz){this.qz=qz;}
    public boolean isIfdel(){return this.ifdel;}
    public void setIfdel(boolean ifdel){this.ifdel=ifdel;}
    public boolean isIfci(){return this.ifci;}
    public void setIfci(boolean ifci){this.ifci=ifci;}
    public int getCeng(){return this.ceng;}
    public void setCeng(int ceng){this.ceng=ceng;}
	public ListHashMap<CiNode_Rev> getChild() {
		return child;
	}

	public int addNode(String cname1, String repname, String sort1, double qz1, boolean ifdel) {
	    String lastChar = cname1.substring(cname1.length() - 1) ;
	    CiNode_Rev node = null;
	    int added = 0;
	    if (this.child.containsKey(lastChar)) {
	        node = this.child.get(lastChar);
	    } else {
	    	node = new CiNode_Rev();
	        node.setKey(lastChar);
	        node.ceng = this.ceng + 1;
	        // Putting the character in front of the parent's text spells the word ending here in
	        // reading order. Under a fresh root, inserting ab creates b with cname b, then a with
	        // cname ab.
	        node.cname = lastChar + cname;
	        added++;
	        child.add(node);
	    }
	    if (cname1.length()== 1) {
	    	node.ifci = true;
	        node.repname = repname;
	        node.sort = sort1;
	        node.ifdel = ifdel;
	        // qz is capped at 1, which is also its default.
	        if (qz1> 1.0) qz1 = 1.0;
	        node.qz = qz1;
	    } else {
	        String prefix= cname1.substring(0, cname1.length() - 1);
	        added+= node.addNode(prefix, repname, sort1, qz1, ifdel);
	    }
	    // Counts the nodes created along the path: inserting ab into an empty root returns 2, and
	    // then cb returns 1 because b already exists.
	    return added;
	}
	
	@Override
	public String Key() {
		return this.key;
	}
}
