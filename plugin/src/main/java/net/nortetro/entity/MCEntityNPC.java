/*
 * Marker interface with no members, implemented here by MCEntityHorseNPC.
 */
package net.nortetro.entity;

public interface MCEntityNPC 
{
}
