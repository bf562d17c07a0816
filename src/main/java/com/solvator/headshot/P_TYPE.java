package com.solvator.headshot;

/**
 * Kinds of particles drawn by the ParticlePlayer.
 *
 * BASE CLASS (Abstract) --- Particle
 *                             | 
 *                             |
 *             ________________|________________________
 *            |                                         |
 *            |                                         |
 * DERIVED CLASS                             DERIVED CLASS 
 * ParticleTransformed                       ParticleAnimated
 * (draws a single transformed               (draws ANIMATED sequences)
 *    bitmap)
 * 
 * 
 * REF: Particle, ParticlePlayer
 *
 */
enum P_TYPE
{
	/**
	 * Particle declares type final as ABSTRACT; the shown subclasses keep that value.
	 */
	ABSTRACT, TRANSFORMED, ANIMATED
}
