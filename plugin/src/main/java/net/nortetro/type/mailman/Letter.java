/*
 * Holds one letter's text, recipient, sender, server, status, id and mailman; the constructor sets
 * every field and the getters only read them, since no setters exist.
 */
package net.nortetro.type.mailman;

/**
 * A letter carried by the mailmen from playerFrom to playerTo.
 */
public class Letter {

	private String message;
	private String playerTo;
	private String playerFrom;
	private String server;
	private String status;
	private int id;
	private MailManNPC mailman;
	
	/**
	 * The arguments map in order: m is the message, ep the recipient, p the sender, s the server,
	 * st the status.
	 */
	public Letter(String m, String ep, String p, String s, String st, int id, MailManNPC mm){
		message = m;
		playerTo = ep;
		playerFrom = p;
		server = s;
		status = st;
		this.id = id;
		mailman = mm;
	}
	
	public String getMessage(){
		return message;
	}
	
	public String getPlayerTo(){
		return playerTo;
	}
	
	public String getPlayerFrom(){
		return playerFrom;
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
