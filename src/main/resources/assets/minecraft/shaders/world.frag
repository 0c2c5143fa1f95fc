#version 410 core
layout(std140) uniform FogState {
	vec4 fogColor;
	int fogMode;
	float fogStart;
	float fogEnd;
	float fogDensity;
};
uniform sampler2D tex;
uniform sampler2D lightmap;
uniform vec4 uColor;
uniform float uAlphaTest;
// Post-processing values of the world (neutral: 0, and uRGBMod 1).
uniform float uBrightness;
uniform float uContrast;
uniform float uExposure;
uniform float uSaturation;
uniform vec4 uRGBMod;

in vec2 vUV;
in vec4 vColor;
in vec2 vLightUV;
in float vDistance;

out vec4 fragColor;

void main() {
	vec4 color = texture(tex, vUV) * vColor * uColor;
	if (color.a < uAlphaTest) discard;
	color.rgb *= texture(lightmap, vLightUV).rgb;

	// fogMode: 0 none, 1 linear, 2 exp, 3 exp2.
	float visibility = 1.0;
	if (fogMode == 1) visibility = clamp((fogEnd - vDistance) / (fogEnd - fogStart), 0.0, 1.0);
	else if (fogMode == 2) visibility = exp(-fogDensity * vDistance);
	else if (fogMode == 3) visibility = exp(-pow(fogDensity * vDistance, 2.0));
	vec3 rgb = mix(fogColor.rgb, color.rgb, visibility);

	rgb = rgb * uRGBMod.rgb * exp2(uExposure) + uBrightness;
	rgb = (rgb - 0.5) * (1.0 + uContrast) + 0.5;
	rgb = mix(vec3(dot(rgb, vec3(0.299, 0.587, 0.114))), rgb, 1.0 + uSaturation);
	fragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
