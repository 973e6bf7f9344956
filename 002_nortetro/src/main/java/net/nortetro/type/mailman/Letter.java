package net.nortetro.type.mailman;

/**
 * Mail item: eplayer is the recipient and player is the sender.
 */
public class Letter {

	private String message;
	private String eplayer;
	private String player;
	private String server;
	private String status;
	private int id;
	private MailManNPC mailman;
	
	/**
	 * Arguments in order: message, recipient, sender, server, status, id, mailman.
	 */
	public Letter(String m, String ep, String p, String s, String st, int id, MailManNPC mm){
		message = m;
		eplayer = ep;
		player = p;
		server = s;
		status = st;
		this.id = id;
		mailman = mm;
	}
	
	public String getMessage(){
		return message;
	}
	
	public String getPlayerTo(){
		return eplayer;
	}
	
	public String getPlayerFrom(){
		return player;
	}
	
	public String getServerFrom(){
		return server;
	}
	
	public String getStatus(){
		return status;
	}
	
	public int getID(){
		return id;
	}
	
	public MailManNPC getMailManNPCData(){
		return mailman;
	}
}
