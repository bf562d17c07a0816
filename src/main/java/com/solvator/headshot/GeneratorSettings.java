package com.solvator.headshot;

/**
 * Class for holding settings for any particle generator
 *
 */
class GeneratorSettings
{
	/**
	 * Transform counts and lengths plus particle names, one set each for small, medium and big
	 * particles.
	 */
	public int    SMALL_TRANSFORM_LEN, SMALL_TRANSFORM_NUM, BIG_TRANSFORM_NUM,BIG_TRANSFORM_LEN, MED_TRANSFORM_NUM, MED_TRANSFORM_LEN;
    public String SMALL_PARTICLE_NAME, BIG_PARTICLE_NAME, MEDIUM_PARTICLE_NAME;
    public GENERATOR_PRESET currentPreset;

	// 2D Transformations options 
    public float ELIPSE_ANGLE;
	
	/* The following variables are used to organize & parametrize particles generation process */  
	
	//Small particles
	public int SMALL_PARTICLE_NUM;
	public int SMALL_PARTICLE_NUM_VARIATION;
	public int SMALL_PARTICLE_FILES_NUM;
	public int SMALL_PARTICLE_SPREAD_X;
	public int SMALL_PARTICLE_SPREAD_Y;
	
	//Time when particles should start
	public int SMALL_PARTICLE_START_TIME;
	public int SMALL_PARTICLE_START_TIME_VARIATION;
	
	//Time when particles should end
	public int SMALL_PARTICLE_END_TIME;
	//Max small particle position randomization in X and Y directions
	public int SMALL_PARTICLE_POS_VARIATION;
	
	//Big particles
	public int BIG_PARTICLE_NUM;
	public int BIG_PARTICLE_NUM_VARIATION;
	public int BIG_PARTICLE_FILES_NUM;
	public int BIG_PARTICLE_SPREAD_X;
	public int BIG_PARTICLE_SPREAD_Y;
	public int BIG_PARTICLE_POS_VARIATION;
	
	//Medium particles
	public int MEDIUM_PARTICLE_NUM;	
	public int MEDIUM_PARTICLE_NUM_VARIATION;
	public int MEDIUM_PARTICLE_FILES_NUM;
	public int MEDIUM_PARTICLE_SPREAD_X;
	public int MEDIUM_PARTICLE_SPREAD_Y;
	
	//Time when particles should start
	public int MEDIUM_PARTICLE_START_TIME;
	public int MEDIUM_PARTICLE_START_TIME_VARIATION;
	
	//Time when particles should end
	public int MEDIUM_PARTICLE_END_TIME;
	
	//Max Medium particle position randomization in X and Y directions
	public int MEDIUM_PARTICLE_POS_VARIATION;	
	
}
